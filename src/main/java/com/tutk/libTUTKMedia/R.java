package com.tutk.libTUTKMedia;

public final class R {
	
    public final static class id {

       public final static int rotation_0 = 2131755097;   
       public final static int rotation_180 = 2131755098;  
       public final static int rotation_270 = 2131755099;  
       public final static int rotation_90 = 2131755100;   
    }
    
    public static final class attr {
        public static final int rotation = 2130772189;
    }
    
    public static final class styleable {
    	
		public static final int[] CameraEncodePreview = {
			2130772189
		};
		
		public static final int[] CameraEncodePreview2 = {
			2130772189
		};
		
		public static final int CameraEncodePreview_rotation = 0;
		public static final int CameraEncodePreview2_rotation = 0;
	}
}

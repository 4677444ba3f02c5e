/*
 * Lists six music playback commands, each pairing an int code from 1 to 6 with a display
 * description.
 */
package com.altemex.kar.client.skill;

public enum MusicCommadEnum {
		
		NEXT(1,"下一首"),
		PREV(2,"上一首"),
		VOLUP(3,"增大音量"),
		VOLLOW(4,"减小音量"),
		STOP(5,"停止播放"),
		PLAY(6,"开始播放");
		
		private int command;
		
		private String describe;
		
		/**
		 * Values go through the public setters, which stay callable later and would change the
		 * shared constant everywhere.
		 */
		private MusicCommadEnum(int command, String describe) {
			this.setCommand(command);
			this.setDescribe(describe);
		}

		public int getCommand() {
			return command;
		}

		public void setCommand(int command) {
			this.command = command;
		}

		public String getDescribe() {
			return describe;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

}

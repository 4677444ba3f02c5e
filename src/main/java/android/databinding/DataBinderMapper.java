/*
 * Connects inflated views to their data-binding classes and translates view tags and variable
 * indexes back to layout ids and names. The view-based getDataBinder takes a layout id, picks the
 * matching binding class and calls its static bind with the view and the binding component.
 * getLayoutId turns a tag string such as "layout/toolbar_0" into the same kind of layout id, which
 * a caller can then pass to getDataBinder. convertBrIdToString indexes into a fixed array of
 * variable names held by a nested class. Unrecognised input returns null or 0 rather than
 * throwing, and the class keeps no per-instance state.
 */
package android.databinding;

import android.view.View;

import cn.briroza.robot.wlxq.R;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 21;

  /**
   * Takes no arguments and sets nothing, because the class has no instance fields; every instance
   * behaves identically, so one instance can be created and reused for every lookup.
   */
  public DataBinderMapper() {
  }

  /**
   * Each case returns at once, so control never falls through to a later case. The view and
   * component go unchanged to the chosen class's static bind, which builds the binding object. A
   * layoutId matching no case falls out of the switch and the method returns null, so callers must
   * be ready for a null binding.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels must be distinct compile-time constants. Ids from R and from
    // cn.briroza.robot.app.R are mixed here, so if two layouts ever resolved to the same value,
    // this switch would fail to compile.
    switch(layoutId) {
        // Unqualified ids come from the imported cn.briroza.robot.wlxq.R. Every binding class here
        // is in cn.briroza.robot.app.databinding except the one for adapter_item. Adding a layout
        // means adding a case here and a matching tag case in getLayoutId.
        case R.layout.activity_add_device:
          return cn.briroza.robot.app.databinding.ActivityAddDeviceBinding.bind(view, bindingComponent);
        case cn.briroza.robot.app.R.layout.activity_baobao_rz:
          return cn.briroza.robot.app.databinding.ActivityBaobaoRzBinding.bind(view, bindingComponent);
        case R.layout.activity_call:
          return cn.briroza.robot.app.databinding.ActivityCallBinding.bind(view, bindingComponent);
        case R.layout.activity_chat:
          return cn.briroza.robot.app.databinding.ActivityChatBinding.bind(view, bindingComponent);
        case R.layout.activity_chat_record:
          return cn.briroza.robot.app.databinding.ActivityChatRecordBinding.bind(view, bindingComponent);
        case R.layout.activity_conversation_detail:
          return cn.briroza.robot.app.databinding.ActivityConversationDetailBinding.bind(view, bindingComponent);
        case R.layout.activity_feedback:
          return cn.briroza.robot.app.databinding.ActivityFeedbackBinding.bind(view, bindingComponent);
        case R.layout.activity_loginzz:
          return cn.briroza.robot.app.databinding.ActivityLoginzzBinding.bind(view, bindingComponent);
        case R.layout.activity_mainlib:
          return cn.briroza.robot.app.databinding.ActivityMainlibBinding.bind(view, bindingComponent);
        case R.layout.activity_personal:
          return cn.briroza.robot.app.databinding.ActivityPersonalBinding.bind(view, bindingComponent);
        case R.layout.activity_robot_mind:
          return cn.briroza.robot.app.databinding.ActivityRobotMindBinding.bind(view, bindingComponent);
        case R.layout.activity_robot_preview:
          return cn.briroza.robot.app.databinding.ActivityRobotPreviewBinding.bind(view, bindingComponent);
        case R.layout.activity_set_name:
          return cn.briroza.robot.app.databinding.ActivitySetNameBinding.bind(view, bindingComponent);
        case R.layout.activity_set_shenfen:
          return cn.briroza.robot.app.databinding.ActivitySetShenfenBinding.bind(view, bindingComponent);
        case R.layout.activity_share:
          return cn.briroza.robot.app.databinding.ActivityShareBinding.bind(view, bindingComponent);
        case R.layout.activity_tuling1:
          return cn.briroza.robot.app.databinding.ActivityTuling1Binding.bind(view, bindingComponent);
        case R.layout.activity_video_record:
          return cn.briroza.robot.app.databinding.ActivityVideoRecordBinding.bind(view, bindingComponent);
        case R.layout.activity_wait_call:
          return cn.briroza.robot.app.databinding.ActivityWaitCallBinding.bind(view, bindingComponent);
        // This layout's binding class lives in the cn.briroza.xframework.databinding package, not
        // the app's databinding package, even though the id comes from cn.briroza.robot.app.R.
        case cn.briroza.robot.app.R.layout.adapter_item:
          return cn.briroza.xframework.databinding.AdapterItemBinding.bind(view, bindingComponent);
        case R.layout.dialog_message:
          return cn.briroza.robot.app.databinding.DialogMessageBinding.bind(view, bindingComponent);
        case R.layout.empty_view:
          return cn.briroza.robot.app.databinding.EmptyViewBinding.bind(view, bindingComponent);
        case R.layout.fragment_baobao_rz:
          return cn.briroza.robot.app.databinding.FragmentBaobaoRzBinding.bind(view, bindingComponent);
        case R.layout.fragment_bind:
          return cn.briroza.robot.app.databinding.FragmentBindBinding.bind(view, bindingComponent);
        case R.layout.fragment_community:
          return cn.briroza.robot.app.databinding.FragmentCommunityBinding.bind(view, bindingComponent);
        case R.layout.fragment_main:
          return cn.briroza.robot.app.databinding.FragmentMainBinding.bind(view, bindingComponent);
        case R.layout.fragment_main2:
          return cn.briroza.robot.app.databinding.FragmentMain2Binding.bind(view, bindingComponent);
        case R.layout.fragment_me:
          return cn.briroza.robot.app.databinding.FragmentMeBinding.bind(view, bindingComponent);
        case R.layout.fragment_mydevicelib:
          return cn.briroza.robot.app.databinding.FragmentMydevicelibBinding.bind(view, bindingComponent);
        case R.layout.huiben_fragment:
          return cn.briroza.robot.app.databinding.HuibenFragmentBinding.bind(view, bindingComponent);
        case R.layout.item_all_record:
          return cn.briroza.robot.app.databinding.ItemAllRecordBinding.bind(view, bindingComponent);
        case R.layout.item_baobao_rz:
          return cn.briroza.robot.app.databinding.ItemBaobaoRzBinding.bind(view, bindingComponent);
        case R.layout.item_chat_0:
          return cn.briroza.robot.app.databinding.ItemChat0Binding.bind(view, bindingComponent);
        case R.layout.item_chat_1:
          return cn.briroza.robot.app.databinding.ItemChat1Binding.bind(view, bindingComponent);
        case R.layout.item_conversation_record:
          return cn.briroza.robot.app.databinding.ItemConversationRecordBinding.bind(view, bindingComponent);
        case R.layout.item_device:
          return cn.briroza.robot.app.databinding.ItemDeviceBinding.bind(view, bindingComponent);
        case cn.briroza.robot.app.R.layout.item_main_menu:
          return cn.briroza.robot.app.databinding.ItemMainMenuBinding.bind(view, bindingComponent);
        case R.layout.item_other_call:
          return cn.briroza.robot.app.databinding.ItemOtherCallBinding.bind(view, bindingComponent);
        case R.layout.item_share_people:
          return cn.briroza.robot.app.databinding.ItemSharePeopleBinding.bind(view, bindingComponent);
        case R.layout.item_user_type:
          return cn.briroza.robot.app.databinding.ItemUserTypeBinding.bind(view, bindingComponent);
        case R.layout.item_video_detail:
          return cn.briroza.robot.app.databinding.ItemVideoDetailBinding.bind(view, bindingComponent);
        case R.layout.item_video_record:
          return cn.briroza.robot.app.databinding.ItemVideoRecordBinding.bind(view, bindingComponent);
        case R.layout.music_push_fragment:
          return cn.briroza.robot.app.databinding.MusicPushFragmentBinding.bind(view, bindingComponent);
        case cn.briroza.robot.app.R.layout.toolbar:
          return cn.briroza.robot.app.databinding.ToolbarBinding.bind(view, bindingComponent);
    }
    // Reached for any id with no case, including the 0 that getLayoutId returns when it finds no
    // match.
    return null;
  }

  /**
   * Ignores both the views array and layoutId and returns null for every input, including a null
   * or empty array. A request that supplies several root views therefore gets no binding from this
   * mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Tags have the form "layout/<layout name>_0". The switch on the hash code narrows the search to
   * one candidate, and the equals check then confirms the exact text. A different string that
   * happens to share a listed hash therefore fails the equals check, breaks out of the switch and
   * yields 0. For example, "layout/toolbar_0" returns the toolbar id, while "layout/toolbar_1"
   * fails every equals check and returns 0.
   */
  int getLayoutId(String tag) {
    // The check must come before the hashCode call below, because calling a method on a null tag
    // would throw NullPointerException. A missing tag is reported as 0 instead.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is fixed by the Java specification, so each case constant below is the hash
    // of the literal checked inside that case. Editing a literal without updating its constant
    // makes that tag unreachable.
    final int code = tag.hashCode();
    switch(code) {
      // The block pattern repeats in every case: return the id on an exact match, otherwise break
      // out of the switch so control reaches the final return 0 instead of entering the next case.
      case -2080753362: {
        if(tag.equals("layout/fragment_baobao_rz_0")) {
          return R.layout.fragment_baobao_rz;
        }
        break;
      }
      case -1872147673: {
        if(tag.equals("layout/item_share_people_0")) {
          return R.layout.item_share_people;
        }
        break;
      }
      case -1742188860: {
        if(tag.equals("layout/activity_set_name_0")) {
          return R.layout.activity_set_name;
        }
        break;
      }
      case -1676998221: {
        if(tag.equals("layout/fragment_me_0")) {
          return R.layout.fragment_me;
        }
        break;
      }
      case -1615195024: {
        if(tag.equals("layout/activity_add_device_0")) {
          return R.layout.activity_add_device;
        }
        break;
      }
      case -1428475225: {
        if(tag.equals("layout/item_all_record_0")) {
          return R.layout.item_all_record;
        }
        break;
      }
      case -1293281128: {
        if(tag.equals("layout/fragment_bind_0")) {
          return R.layout.fragment_bind;
        }
        break;
      }
      case -1258787207: {
        // Returns the cn.briroza.robot.app.R id, which is the same constant getDataBinder switches
        // on. This tag therefore leads to the cn.briroza.xframework binding class.
        if(tag.equals("layout/adapter_item_0")) {
          return cn.briroza.robot.app.R.layout.adapter_item;
        }
        break;
      }
      case -1241092111: {
        if(tag.equals("layout/item_baobao_rz_0")) {
          return R.layout.item_baobao_rz;
        }
        break;
      }
      case -985887980: {
        if(tag.equals("layout/fragment_main_0")) {
          return R.layout.fragment_main;
        }
        break;
      }
      case -643198383: {
        if(tag.equals("layout/activity_video_record_0")) {
          return R.layout.activity_video_record;
        }
        break;
      }
      case -540370886: {
        if(tag.equals("layout/activity_set_shenfen_0")) {
          return R.layout.activity_set_shenfen;
        }
        break;
      }
      case -497798048: {
        if(tag.equals("layout/fragment_main2_0")) {
          return R.layout.fragment_main2;
        }
        break;
      }
      case -472071248: {
        if(tag.equals("layout/fragment_community_0")) {
          return R.layout.fragment_community;
        }
        break;
      }
      case -345946193: {
        if(tag.equals("layout/activity_loginzz_0")) {
          return R.layout.activity_loginzz;
        }
        break;
      }
      case -233257139: {
        if(tag.equals("layout/item_video_record_0")) {
          return R.layout.item_video_record;
        }
        break;
      }
      case -213178105: {
        if(tag.equals("layout/music_push_fragment_0")) {
          return R.layout.music_push_fragment;
        }
        break;
      }
      case -14877394: {
        if(tag.equals("layout/activity_wait_call_0")) {
          return R.layout.activity_wait_call;
        }
        break;
      }
      case 88162336: {
        if(tag.equals("layout/activity_tuling1_0")) {
          return R.layout.activity_tuling1;
        }
        break;
      }
      case 137549018: {
        if(tag.equals("layout/activity_call_0")) {
          return R.layout.activity_call;
        }
        break;
      }
      case 143693652: {
        if(tag.equals("layout/activity_chat_0")) {
          return R.layout.activity_chat;
        }
        break;
      }
      case 238844609: {
        if(tag.equals("layout/activity_feedback_0")) {
          return R.layout.activity_feedback;
        }
        break;
      }
      case 267186876: {
        if(tag.equals("layout/activity_personal_0")) {
          return R.layout.activity_personal;
        }
        break;
      }
      case 334110639: {
        if(tag.equals("layout/item_main_menu_0")) {
          return cn.briroza.robot.app.R.layout.item_main_menu;
        }
        break;
      }
      case 348105175: {
        if(tag.equals("layout/item_conversation_record_0")) {
          return R.layout.item_conversation_record;
        }
        break;
      }
      case 358913283: {
        if(tag.equals("layout/activity_robot_mind_0")) {
          return R.layout.activity_robot_mind;
        }
        break;
      }
      case 519370695: {
        if(tag.equals("layout/toolbar_0")) {
          return cn.briroza.robot.app.R.layout.toolbar;
        }
        break;
      }
      case 657579603: {
        if(tag.equals("layout/activity_conversation_detail_0")) {
          return R.layout.activity_conversation_detail;
        }
        break;
      }
      case 671047845: {
        if(tag.equals("layout/item_other_call_0")) {
          return R.layout.item_other_call;
        }
        break;
      }
      case 679319054: {
        if(tag.equals("layout/item_device_0")) {
          return R.layout.item_device;
        }
        break;
      }
      case 718699513: {
        if(tag.equals("layout/activity_robot_preview_0")) {
          return R.layout.activity_robot_preview;
        }
        break;
      }
      case 903459468: {
        if(tag.equals("layout/huiben_fragment_0")) {
          return R.layout.huiben_fragment;
        }
        break;
      }
      // This tag and the item_chat_1 tag differ only in the character two places before the end.
      // String.hashCode weights that character by 31 squared, so the two case constants differ by
      // exactly ('1' - '0') * 961 = 961.
      case 1007796225: {
        if(tag.equals("layout/item_chat_0_0")) {
          return R.layout.item_chat_0;
        }
        break;
      }
      case 1007797186: {
        if(tag.equals("layout/item_chat_1_0")) {
          return R.layout.item_chat_1;
        }
        break;
      }
      case 1132834994: {
        if(tag.equals("layout/activity_mainlib_0")) {
          return R.layout.activity_mainlib;
        }
        break;
      }
      case 1136201848: {
        if(tag.equals("layout/item_user_type_0")) {
          return R.layout.item_user_type;
        }
        break;
      }
      case 1157194758: {
        if(tag.equals("layout/dialog_message_0")) {
          return R.layout.dialog_message;
        }
        break;
      }
      case 1419909130: {
        if(tag.equals("layout/fragment_mydevicelib_0")) {
          return R.layout.fragment_mydevicelib;
        }
        break;
      }
      case 1474640613: {
        if(tag.equals("layout/activity_share_0")) {
          return R.layout.activity_share;
        }
        break;
      }
      case 1610707789: {
        if(tag.equals("layout/item_video_detail_0")) {
          return R.layout.item_video_detail;
        }
        break;
      }
      case 1766961933: {
        if(tag.equals("layout/empty_view_0")) {
          return R.layout.empty_view;
        }
        break;
      }
      case 1917657965: {
        if(tag.equals("layout/activity_baobao_rz_0")) {
          return cn.briroza.robot.app.R.layout.activity_baobao_rz;
        }
        break;
      }
      case 1928232990: {
        if(tag.equals("layout/activity_chat_record_0")) {
          return R.layout.activity_chat_record;
        }
        break;
      }
    }
    // Reached for an unknown tag or after an equals check fails. It is the same no-match value
    // returned for a null tag.
    return 0;
  }

  /**
   * A variable index is valid only from 0 up to one less than the array length, which is 12. For
   * example, 0 gives "_all" and 11 gives "userBean", while -1 or 12 return null instead of
   * throwing ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * The array lives in a nested static class, so it is built when the JVM first initialises that
   * class, which here is the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Each name's position in the array is its numeric index. After "_all", the names are in
     * alphabetical order. Inserting or removing a name shifts the index of every later name, which
     * changes what each index returns.
     */
    static String[] sKeys = new String[]{
        "_all"
      , "bean"
      , "clickListener"
      , "data"
      , "equipment"
      , "headPic"
      , "itemP"
      , "midName"
      , "mobile"
      , "name"
      , "position"
      , "userBean"};
  }
}

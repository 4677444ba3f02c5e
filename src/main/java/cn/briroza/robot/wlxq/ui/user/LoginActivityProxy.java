/*
 * Subclass of AppBaseFragmentActivity that adds no members of its own.
 */
package cn.briroza.robot.wlxq.ui.user;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragmentActivity;

public class LoginActivityProxy extends AppBaseFragmentActivity{
}

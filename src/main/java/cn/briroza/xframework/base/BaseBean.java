package cn.briroza.xframework.base;

import android.databinding.BaseObservable;

/**
 * 数据实体的基类: 可被 data-binding 观察, 子类用 @Bindable 标出可绑定的属性.
 */
public class BaseBean extends BaseObservable {
}

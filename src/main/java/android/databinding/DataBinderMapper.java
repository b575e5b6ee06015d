package android.databinding;

/**
 * The app's binder mapper, which the data-binding compiler writes for an app. ViewDataBinding
 * reads the app's minimum SDK from it; this app's bindings are made by their constructors, so it
 * maps no layout.
 */
class DataBinderMapper {
    /**
     * ViewDataBinding reads this, so it must equal the app's minimum SDK.
     */
    static final int TARGET_MIN_SDK = 21;
}

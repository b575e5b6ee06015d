package android.databinding;

/**
 * The app's binding component. The data-binding compiler writes this interface for an app; no
 * binding of this app needs an adapter instance, so it has no members.
 */
public interface DataBindingComponent {
}

// Data-binding compiler output that this build does not generate (the binding classes of the project
// take it in their constructors and bind methods). No binding adapter of the project needs an
// instance, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}

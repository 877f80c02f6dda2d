/*
 * Stand-in for the data-binding compiler's generated android.databinding.DataBindingComponent.
 * The app declares no instance binding adapters, so the component has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}

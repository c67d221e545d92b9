package android.databinding;

/**
 * Stands where the data binding compiler would generate the component interface. Every adapter the
 * bindings use is static, so it declares no getters.
 */
public interface DataBindingComponent {
}

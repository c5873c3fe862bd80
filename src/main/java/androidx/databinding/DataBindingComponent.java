package androidx.databinding;

/**
 * The per-app component interface the runtime is compiled against; no binding adapter here needs an
 * instance, so it has no members.
 */
public interface DataBindingComponent {
}

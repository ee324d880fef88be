package androidx.databinding;

/**
 * Holds one getter per class with instance binding adapters. The app declares no such adapters,
 * so it has no members; the generated binding classes and the runtime only pass it along.
 */
public interface DataBindingComponent {
}

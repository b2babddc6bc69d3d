package androidx.databinding;

/**
 * The component interface that the Android build generates for the app. The app declares no
 * instance binding adapters, so, as generated, it has no methods. The served runtime refers to it
 * but does not carry it.
 */
public interface DataBindingComponent {
}

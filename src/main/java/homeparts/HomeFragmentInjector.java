package homeparts;

/**
 * What Hilt_HomeFragment casts the component to on attach. HomeFragment has no injected fields.
 */
public interface HomeFragmentInjector {
}

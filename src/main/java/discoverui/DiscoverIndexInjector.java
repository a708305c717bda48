package discoverui;

/**
 * What Hilt_DiscoverIndex casts the component to on attach. DiscoverIndex has no injected fields.
 */
public interface DiscoverIndexInjector {
}

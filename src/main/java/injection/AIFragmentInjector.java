package injection;

/**
 * What Hilt_AIFragment casts the component to on attach, before it fills AIFragment's injected
 * voiceModel from the component.
 */
public interface AIFragmentInjector {
}

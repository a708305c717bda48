package generated;

/**
 * Implemented by every object that owns an injection component (the Application and the Hilt_*
 * bases); returns that component.
 */
public interface ComponentSource {
    Object generatedComponent();
}

package managers;

import android.app.Activity;

import generated.ComponentSource;

/**
 * The component of one activity. The app has a single component, owned by the Application, so the
 * activity's component is the Application's.
 */
public final class ActivityComponentManager {
    private final Activity activity;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    public Object generatedComponent() {
        return ((ComponentSource) activity.getApplication()).generatedComponent();
    }
}

package managers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import generated.ComponentSource;

/**
 * The component of one fragment: the Application's single component, reached through the
 * activity the fragment is attached to.
 */
public final class FragmentComponentHolder {
    private final Fragment fragment;

    public FragmentComponentHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    public Object generatedComponent() {
        // requireActivity fails for a fragment that is not attached yet.
        return ((ComponentSource) fragment.requireActivity().getApplication()).generatedComponent();
    }

    /**
     * The activity a (possibly wrapped) context belongs to, or null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}

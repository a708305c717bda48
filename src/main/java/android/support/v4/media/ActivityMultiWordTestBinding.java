package android.support.v4.media;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of the card-test layout (MultiWordTestUI): the root, the back button, the two
 * top-bar rows, the progress bar, the card list, the second list and the text view. {@code kind}
 * tells which layout the holder was made for (3: the card test).
 */
public final class ActivityMultiWordTestBinding {
    public final int kind;
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final LinearLayout llSetting;
    public final LinearLayout llTop;
    public final ProgressBar progressBar;
    public final RecyclerView rvCard;
    public final RecyclerView rvCardBack;
    public final TextView tvSetting;

    public ActivityMultiWordTestBinding(ConstraintLayout root, ImageView ivBack, LinearLayout llSetting,
                                        LinearLayout llTop, ProgressBar progressBar, RecyclerView rvCard,
                                        RecyclerView rvCardBack, TextView tvSetting, int kind) {
        this.kind = kind;
        this.root = root;
        this.ivBack = ivBack;
        this.llSetting = llSetting;
        this.llTop = llTop;
        this.progressBar = progressBar;
        this.rvCard = rvCard;
        this.rvCardBack = rvCardBack;
        this.tvSetting = tvSetting;
    }
}

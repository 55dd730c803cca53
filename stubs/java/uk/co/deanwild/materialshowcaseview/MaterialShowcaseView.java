// Stand-in for the MaterialShowcaseView library (uk.co.deanwild.materialshowcaseview): only the members this app calls.
// It shows a plain overlay (mask colour, content box with its text) over the activity and dismisses on touch.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renteria.renter.R;

public class MaterialShowcaseView extends FrameLayout implements Runnable {
    private boolean dismissOnTouch;
    private int delay;
    private IShowcaseListener listener;

    public MaterialShowcaseView(Context context) {
        super(context);
        LinearLayout contentBox = new LinearLayout(context);
        contentBox.setId(R.id.content_box);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(context);
        content.setId(R.id.tv_content);
        contentBox.addView(content);
        TextView dismiss = new TextView(context);
        dismiss.setId(R.id.tv_dismiss);
        contentBox.addView(dismiss);
        addView(contentBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show(Activity activity) {
        setVisibility(View.INVISIBLE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        postDelayed(this, delay);
    }

    @Override
    public void run() {
        // Shows the overlay instantly, where the library fades it in.
        setVisibility(View.VISIBLE);
    }

    /**
     * Removes the overlay at once; the library, when animating, fades it out first.
     */
    public void hide() {
        removeCallbacks(this);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onShowcaseDismissed(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch) {
            hide();
        }
        return true;
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setDelay(int delay) {
            showcaseView.delay = delay;
            return this;
        }

        // the plain overlay marks no target
        public Builder setTarget(View target) {
            return this;
        }

        public Builder setMaskColour(int colour) {
            showcaseView.setBackgroundColor(colour);
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.listener = listener;
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }
    }
}

// Stand-in for ACProgressFlower (cc.cloudist.acplibrary), which no registry serves: a modal
// loading dialog, a spinner in the theme colour on a rounded box of the background colour.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ACProgressFlower extends Dialog {
    private ACProgressFlower(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        int size = (int) (builder.sizeRatio * Math.min(builder.context.getResources().getDisplayMetrics().widthPixels,
                builder.context.getResources().getDisplayMetrics().heightPixels));
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadius(size / 8f);
        box.setColor(builder.bgColor);
        box.setAlpha((int) (builder.bgAlpha * 255));
        FrameLayout content = new FrameLayout(builder.context);
        content.setBackground(box);
        ProgressBar spinner = new ProgressBar(builder.context);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(builder.themeColor));
        content.addView(spinner, new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
        setContentView(content, new FrameLayout.LayoutParams(size, size));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static class Builder {
        private final Context context;
        private int bgColor = Color.BLACK;
        private float bgAlpha = 0.5f;
        private float sizeRatio = 0.25f;
        private int themeColor = Color.WHITE;

        public Builder(Context context) {
            this.context = context;
        }

        /** Turning direction of the petals; the spinner here always turns one way. */
        public Builder direction(int direction) {
            return this;
        }

        public Builder bgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder bgAlpha(float alpha) {
            bgAlpha = alpha;
            return this;
        }

        /** Box size as a part of the screen's shorter side. */
        public Builder sizeRatio(float ratio) {
            sizeRatio = ratio;
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        /** Colour the petals fade to; the spinner has no petals. */
        public Builder fadeColor(int color) {
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}

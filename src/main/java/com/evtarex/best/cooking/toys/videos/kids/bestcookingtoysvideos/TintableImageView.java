/*
 * An ImageView that tints its image with a colour filter, taking the colour from a ColorStateList
 * entry that matches the view's current drawable state. The list comes from the first attribute of
 * the TintableImageView styleable when the view is inflated, or from setTint and setImageTint at
 * runtime. Both paths store the list and blend mode in fields that drawableStateChanged reads to
 * recolour the image whenever the state changes.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    /**
     * Null means no tint, and then drawableStateChanged and updateTint do nothing.
     */
    private ColorStateList tintList;
    /**
     * Blend mode paired with the tint colour; it starts as SRC_IN and each setTint call replaces
     * it.
     */
    private PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful list needs recolouring here, since a non-stateful list gives the same
        // colour for every state.
        if (tintList != null && tintList.isStateful())
            updateTint();
    }

    private void updateTint() {
        if (tintList != null) {
            // A colour of 0 (fully transparent) is the fallback when no entry in the list matches
            // the current state.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), mode);
        }
    }

    private void loadAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
        try {
            if (context == null)
                return;
            TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
            // A resource reference is resolved through AppCompatResources; a plain colour value
            // has no resource id and is read straight from the typed array.
            int resource = attributes.getResourceId(0, 0);
            if (resource != 0) {
                tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, resource);
            } else {
                tintList = attributes.getColorStateList(0);
            }
            attributes.recycle();

            // Applies the loaded tint at construction; a missing resource ends in the catch and
            // leaves the view untinted.
            updateTint();
        } catch (Resources.NotFoundException ignored) {
        }
    }

    /**
     * @param v         The target ImageView instance
     * @param drawable  A drawable resource id, or 0 to remove the drawable associated with the ImageView instance
     * @param colorList A color state list value
     */
    public static void setImageTint(final TintableImageView v, final int drawable, final ColorStateList colorList) {
        if (v == null) {
            throw new IllegalArgumentException("target tintableImageView is null");
        }
        if (drawable != 0) {
            v.setImageResource(drawable);
        } else {
            v.setImageDrawable(null);
        }
        // The mode is always SRC_IN here, whatever mode was set on the view before.
        v.setTint(colorList, PorterDuff.Mode.SRC_IN);
    }

    public final void setTint(final ColorStateList colorStateList, final PorterDuff.Mode mode) {
        this.tintList = colorStateList;
        this.mode = mode;
        // A null list clears the filter instead of keeping the previous colour; both branches
        // update the fields that later state changes read.
        if (colorStateList != null) {
            super.setColorFilter(tintList.getColorForState(getDrawableState(), 0), mode);
            invalidate();
        } else
            super.clearColorFilter();
    }

}

/*
 * Shows a preference as a value label above a SeekBar running 0..maxValue, with text that moves
 * from piano response to display smoothness as the value rises. Dragging updates the label on each
 * change and stores the int under the preference key when the drag ends. The first value comes
 * from the stored int, or from the declared default, clamped and snapped to stepSize, which is
 * then stored.
 */
package com.soltevo.android.pi.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltevo.android.pi.data.PlaybackDefaults;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

	  private TextView valueLabel;
	    /**
	     * Static, so every instance shares the maximum and step; snapToStep and the bar's max read
	     * them.
	     */
	    public static int maxValue = 100;
	    public static int stepSize = 5;
	    private String summaryText;
	    /**
	     * Holds the shown value; it starts at performanceLevel until onSetInitialValue replaces
	     * it.
	     */
	    private float currentValue = PlaybackDefaults.performanceLevel;
	    public SeekBarPreference(Context context) {
	        super(context);
	    }

	    public SeekBarPreference(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    @Override 
	    protected View onCreateView(ViewGroup parent) {
	        final RelativeLayout layout = new RelativeLayout(getContext());
	        // This id is replaced by android.R.id.widget_frame before the layout is returned.
	        layout.setId(1005);

	        final RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT
	        );

	        valueLabel = new TextView(getContext());
	        valueLabel.setTextSize(20);
	        valueLabel.setTypeface(Typeface.MONOSPACE,Typeface.ITALIC);
	        valueLabel.setLayoutParams(labelParams);
	        valueLabel.setPadding(2,5,0,0);
	        valueLabel.setGravity(Gravity.CENTER);
	        valueLabel.setId(1028);
	        
	        final RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT
	        );
	        param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, layout.getId());
            param1.addRule(RelativeLayout.BELOW,valueLabel.getId());
	        final TextView leftLabel = new TextView(getContext());
	        leftLabel.setText(this.getTitle());
	        leftLabel.setTextSize(20);
	        leftLabel.setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
	        leftLabel.setGravity(Gravity.LEFT);
	        leftLabel.setLayoutParams(param1);
	        leftLabel.setId(1024);
	        
	        final RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT
	        );

	        param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, layout.getId());
	           param2.addRule(RelativeLayout.BELOW,valueLabel.getId());
	        final TextView rightLabel = new TextView(getContext());
	        rightLabel.setText(this.getTitle());
	        rightLabel.setTextSize(20);
	        rightLabel.setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
	        rightLabel.setGravity(Gravity.CENTER);
	        rightLabel.setLayoutParams(param2);
	        rightLabel.setId(1025);
	        
	        final RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT
	        );
	        // The bar sits below the value label.
	        seekBarParams.addRule(RelativeLayout.BELOW, valueLabel.getId());
	        seekBarParams.addRule(RelativeLayout.RIGHT_OF,leftLabel.getId());
	        seekBarParams.addRule(RelativeLayout.LEFT_OF,rightLabel.getId());

	        SeekBar seekBar = new SeekBar(getContext());
	        seekBar.setClickable(true);
	        seekBar.setFocusable(true);
	        seekBar.setFocusableInTouchMode(true);
	        seekBar.setMax(maxValue);
	        // setProgress runs before the listener is attached, so it does not call
	        // onProgressChanged; the summary is set by hand from the bar's progress, which the
	        // SeekBar keeps within 0..max.
	        seekBar.setProgress((int)currentValue);
	        seekBar.setLayoutParams(seekBarParams);
	        seekBar.setOnSeekBarChangeListener(this);
	        
	        updateSummary(seekBar.getProgress());
	        valueLabel.setText(summaryText+"");
	        valueLabel.invalidate();
	        layout.addView(valueLabel);
	        layout.addView(seekBar);
	        layout.setId(android.R.id.widget_frame);
	        return layout; 
	    }

	    @Override
	    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	        // Every change, user or programmatic, updates the value and label but stores nothing.
	        currentValue = progress;
	        updateSummary(progress);
	        valueLabel.setText(summaryText+"");
	    }

	    @Override
	    public void onStartTrackingTouch(SeekBar seekBar) {

	    }

	    @Override
	    public void onStopTrackingTouch(SeekBar seekBar) {
	        // Storage happens only when a drag ends, with the raw progress, not snapped to
	        // stepSize.
	        persistProgress(seekBar.getProgress());
	    }

	    @Override
	    protected Object onGetDefaultValue(TypedArray a, int index) {
	        // The declared default, or performanceLevel when none is given, is clamped and
	        // snapped.
	        return snapToStep(a.getInt(index, PlaybackDefaults.performanceLevel));
	    }

	    @Override
	    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
	        // restoreValue reads the stored int, falling back to performanceLevel; otherwise the
	        // default from onGetDefaultValue, which must be an Integer, becomes the value and is
	        // stored.
	        if (restoreValue) {
	            currentValue = getPersistedInt(PlaybackDefaults.performanceLevel);
	        } else {
	            currentValue = (Integer) defaultValue;
	            persistInt((int) currentValue);
	        }
	    }

	    /**
	     * With step 5: 12 → round(2.4)*5 = 10, 13 → round(2.6)*5 = 15, 150 → 100, -5 → 0.
	     */
	    private int snapToStep(int value) {
	        // Snap to step
	        if (value > maxValue) value = maxValue;
	        else if (value < 0) value = 0;
	        else if (value % stepSize != 0) value = Math.round((float) value / (float) stepSize) * stepSize;

	        return value;
	    }

	    private void persistProgress(int progress) {
	            final SharedPreferences.Editor editor = getEditor();
	            editor.putInt(getKey(), progress);
	            // commit writes synchronously before returning.
	            editor.commit();
	    }

	    private void updateSummary(int value) {
	        // Bands: 0, 1–24, 25–49, 50–74, 75–99 and 100; a value above 100 leaves the previous
	        // text.
	        if (value == 0) summaryText = "Best Touch Piano Response";
	        else if (value < 25) summaryText = "Better Touch Piano Response";
	        else if (value < 50) summaryText = "Good Touch Piano Response";
	        else if (value < 75) summaryText = "Smooth Display";
	        else if (value < 100) summaryText = "Smoother Display";
	        else if (value == 100) summaryText = "Smoothest Display";
	        Log.d("SeekBarPreference","Setting: "+value);
	    }

}

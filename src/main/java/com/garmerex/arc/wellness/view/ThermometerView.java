package com.garmerex.arc.wellness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.Views;
import com.garmerex.arc.saf.R;
import com.garmerex.arc.wellness.adapter.ThermometerLabelAdapter;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;

/**
 * Vertical seekbar beside a fixed label list. Progress runs 0 to 100, and on release it snaps to
 * one of labels.length - 1 intervals. Interval i always shows labels[labels.length - 1 - i].
 */
@Views.Injectable
public class ThermometerView extends LinearLayout implements ThermometerLabelAdapter.ItemClickListener {

    private SeekBar seekBar;
    private RecyclerView recyclerView;
    private ThermometerLabelAdapter adapter;

    private String numberingFormat;
    private IntervalChangeListener intervalChangeListener;
    private int seekProgress = 0;                   //int representation of the seekbar position on a scale of 0 to 100
    private int currentInterval = 0;                //nearest interval of seekbar where seek position will snap
    private boolean isMaxIntervalAtTop = true;      //whether the highest interval label is at the top or bottom
    private CharSequence[] labels = new CharSequence[0];

    private float thermometerBarHeight = 270f;      //default height of thermometer bar
    private float thermometerThumbDiameter = 25f;   //default diameter of seekbar thumb

    //seekbar listener
    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Also fires for setProgress in snapToNearestInterval, so seekProgress ends up holding
            // the snapped value.
            seekProgress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //no-op
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Snapping waits for release, so dragging stays free.
            snapToNearestInterval();
        }
    };

    //On touch listener for thermometer seekbar
    private final OnTouchListener seekBarOnTouchListener = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //disallow parent's interception of touch events
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_UP: {
                //allow parent's interception of touch events
                v.getParent().requestDisallowInterceptTouchEvent(false);
                // Reports a click on this view, because the listener consumes the touch itself.
                performClick();
                break;
            }
        }
        //otherwise pass handling to seekBar
        v.onTouchEvent(event);
        return true;
    };

    public ThermometerView(Context context) {
        super(context);
        // No attributes here, so isMaxIntervalAtTop stays true and labels stays empty until
        // setLabels.
        setViewUp(context);
    }

    public ThermometerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Must run before setViewUp, which reads labels, numberingFormat and isMaxIntervalAtTop to
        // build the adapter.
        handleAttributes(context, attributeSet);
        setViewUp(context);
    }

    public ThermometerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        handleAttributes(context, attributeSet);
        setViewUp(context);
    }

    public ThermometerView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        handleAttributes(context, attributeSet);
        setViewUp(context);
    }

    private void handleAttributes(Context context, AttributeSet attributeSet) {
        if (null != attributeSet) {
            TypedArray set = context.getTheme().obtainStyledAttributes(attributeSet                     /* Attribute set */,
                                                                       R.styleable.ThermometerView      /* Declared custom attributes */,
                                                                       0                                /* Default style to apply to this view*/,
                                                                       0                                /* Style to apply from the theme to this view*/);

            try {
                //Get whether max interval is at the top of thermometer. Default is true.
                isMaxIntervalAtTop = set.getBoolean(R.styleable.ThermometerView_isMaxIntervalAtTop, true);

                //Get number bullet point text and set to numbering formatter string
                CharSequence temp = set.getText(R.styleable.ThermometerView_numberingFormat);
                if (null != temp) {
                    this.numberingFormat = String.valueOf(temp);
                }

                //Get labels string array; without one the empty default stays
                CharSequence[] labelList = set.getTextArray(R.styleable.ThermometerView_labelList);
                if (null != labelList) {
                    this.labels = labelList;
                }
            } finally {
                set.recycle(); //Attribute set is shared in android, must recycle after use.
            }
        }
    }

    private void setViewUp(Context context) {
        // Inflates straight into this layout.
        inflate(context, R.layout.wellness_thermometer_view, this);

        //flip view so seekbar is on the left and labels on the right
        setOrientation(HORIZONTAL);

        //initialize views
        seekBar = findViewById(R.id.thermometer_seek_bar);
        recyclerView = findViewById(R.id.thermometer_labels);

        //get user defined thermometer bar height and thumb diameter
        thermometerBarHeight = context.getResources().getDimension(R.dimen.thermometer_bar_height);
        thermometerThumbDiameter = context.getResources().getDimension(R.dimen.thermometer_thumb_diameter);

        //deduct top and bottom paddings from bar height
        thermometerBarHeight -= (float) (seekBar.getPaddingStart() + seekBar.getPaddingEnd());

        //bind listeners to seekBar
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBar.setOnTouchListener(seekBarOnTouchListener);

        float thermometerHeightForAdapter = thermometerBarHeight;
        //top margin offset to translate label items correctly if max interval is at the bottom
        if (!isMaxIntervalAtTop) {
            //deduct bottom padding from bar height
            //to translate thermometer labels to align with top of thermometer bar
            float bottomPadding = thermometerThumbDiameter * 0.5f;
            thermometerHeightForAdapter = thermometerHeightForAdapter - bottomPadding;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            // Edits the existing layout params in place.
            params.topMargin = (int) (params.topMargin + bottomPadding);
        }

        //initialize numbering formatter with labels, desired height for recycler adapter, and listener of item clicks
        adapter = new ThermometerLabelAdapter(labels, numberingFormat, thermometerHeightForAdapter, this);

        //initialize recycler view
        //note: must be initialized after setting up adapter
        recyclerView.setAdapter(adapter);

        // Labels must stay aligned with the bar, so user scrolling is disabled.
        LinearLayoutManager llm = new LinearLayoutManager(context) {
            //lock the recyclerview to disallow scrolling by user
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        //set recycler view's orientation
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
    }

    /*
         Thermometer snaps to nearest interval
     */
    private void snapToNearestInterval() {
        //SeekBar uses int values and so we take these as percentage (out of 100)
        //they will need to be mapped from %-age value to corresponding label value

        //null when there are fewer than 2 labels
        Float divisor = getProgressDivisor();

        // With fewer than 2 labels nothing snaps and the listener is not called.
        if (null != divisor) {
            //set progress to nearest interval
            float seekPosition = seekProgress / divisor;
            // E.g. 6 labels and divisor 20: progress 47 gives 2.35, which rounds to interval 2 and
            // snaps back to 40.
            int seekInterval = Math.round(seekPosition);

            /*
                Handle edge case where seekProgress has surpassed second to highest level.
                Allow selection of max level only when seekBar passes halfway on the extra
                padding (seekbar has padding of the thumb radius).
             */
            if (seekPosition > (labels.length - 2)) {
                // The top interval can sit past 100 and is clamped, so it is chosen only beyond
                // halfway between interval n-2 and 100. E.g. 6 labels and divisor 22: n-2 is at
                // 88, the threshold is 94, so 90 gives interval 4 and 95 gives interval 5.
                seekInterval = (seekProgress >= (100 + (divisor * (labels.length - 2))) * 0.5) ?
                        labels.length - 1 : labels.length - 2;
            }

            // Called on every release, even when the interval is unchanged. At this point
            // currentInterval still holds the previous value.
            if (null != intervalChangeListener) {
                //Reversing interval values for the listener when max interval is at bottom of thermometer
                intervalChangeListener.onIntervalChanged(currentInterval,
                                                         seekInterval,
                                                         labels[labels.length - 1 - currentInterval],
                                                         labels[labels.length - 1 - seekInterval]);
            }

            //update the current interval with the one that seek progress snapped to
            currentInterval = seekInterval;

            //Set seekbar progress to nearest interval value (currentInterval), this snaps seekbar to nearest interval
            int progress = (int) (divisor * currentInterval);
            // Fires onProgressChanged, which stores the snapped progress in seekProgress.
            seekBar.setProgress(progress);
        }
    }

    /**
     * Progress units per interval, or null for fewer than 2 labels. Two labels always give 100,
     * whatever isMaxIntervalAtTop is.
     */
    private Float getProgressDivisor() {
        //get the number of intervals available in thermometer seekbar
        int intervals = labels.length - 1;

        if (intervals < 1) {
            return null;
        } else {
            if (intervals == 1) {
                //1 interval means only 2 labels available, progress range should be 0-100 (min-max)
                return 100f;
            }

            //normal interval: 1/ ((k-1)/100) where k = number of labels
            //e.g. 6 labels = 5 intervals; interval = 1/(5/100) = 20;
            float divisor =  100f / intervals;

            //get number of extra intervals (up to 1 interval) that needs to be placed at the end (must be up to 1 in case of thermometer with 2 labels)
            //HACK: this will need to be initialised with the correct ratio in the future!
            if (isMaxIntervalAtTop) {
                // Widens each interval by the thumb-to-bar ratio. E.g. a 27px thumb on a 270px bar
                // with 5 intervals gives 20 × 1.1 = 22.
                float extraPadding = thermometerThumbDiameter / thermometerBarHeight;
                extraPadding += 1;
                divisor = divisor * extraPadding;
            }

            return divisor;
        }
    }

    /*
        Public functions
     */
    public void setLabels(CharSequence[] labels, Integer startInterval) {
        // The array is kept, not copied, so localiseLabels later rewrites the caller's array.
        this.labels = labels;
        adapter.setLabels(labels);
        // The interval chosen before must still name one of the new labels.
        currentInterval = Math.max(0, Math.min(currentInterval, labels.length - 1));

        // startInterval may equal labels.length. The edge-case branch in snapToNearestInterval
        // then caps it at labels.length - 1 or - 2.
        if (null != startInterval && startInterval >= 0 && startInterval <= labels.length) {
            Float divisor = getProgressDivisor();
            if (null != divisor) {
                seekProgress = (int) (divisor * startInterval);
            }
        }
        // Runs even without a valid startInterval, re-snapping the old progress against the new
        // labels.
        snapToNearestInterval();
    }

    /**
     * Returns the live array. Writing to it does not refresh the adapter.
     */
    public CharSequence[] getLabels() {
        return this.labels;
    }

    public void setNumberingFormat(String numberingFormat) {
        this.numberingFormat = numberingFormat;
        adapter.setNumberingFormat(this.numberingFormat);
    }

    public String getNumberingFormat() {
        return this.numberingFormat;
    }

    /**
     * Rewrites labels in place, then refreshes the adapter.
     */
    public void localiseLabels(Mapping... mappings) {
        for (int i = 0; i < this.labels.length; i++) {
            //localise and set new labels
            this.labels[i] = LocalisationHelper.localise(String.valueOf(this.labels[i]), mappings);
        }
        adapter.setLabels(this.labels);
    }

    public CharSequence getCurrentLabel() {
        if (labels.length > 0) {
            //reverse interval value to get current interval because max interval label is at bottom when isMaxIntervalAtTop=false
            return labels[labels.length - 1 - currentInterval];
        } else {
            // Empty labels give an empty string.
            return "";
        }
    }

    /*
        Listener
     */
    public void setIntervalChangeListener(IntervalChangeListener listener) {
        this.intervalChangeListener = listener;
    }

    public void clearIntervalChangeListener() {
        this.intervalChangeListener = null;
    }

    /**
     * Interface for listener for thermometer interval change.
     */
    public interface IntervalChangeListener {
        /**
         * Called when the selected interval of thermometer has changed.
         *
         * @param prevInterval        The previous interval the thermometer was at before this change.
         * @param currentInterval     The current selected interval to change the thermometer position.
         * @param prevIntervalLabel   The previous label before this change.
         * @param currentIntervalLabel The current label of the selected interval of the thermometer.
         */
        void onIntervalChanged(int prevInterval, int currentInterval, CharSequence prevIntervalLabel, CharSequence currentIntervalLabel);
    }

    /*
        ITEM CLICK LISTENER
     */
    @Override
    public void onLabelClick(int index) {
        // index is an adapter position, top first. E.g. with 6 labels, index 0 becomes interval 5.
        if (index >= 0 && index <= labels.length) {
            Float divisor = getProgressDivisor();
            if (null != divisor) {
                //reverse the index, thermometer label list starts with max value at bottom
                int currentInterval = (labels.length - 1) - index;
                seekProgress = (int) (divisor * currentInterval);
            }
            snapToNearestInterval();
        }
    }
}

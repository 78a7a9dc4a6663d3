/*
 * Lays out two wheel pickers from a layout resource, one for years and one for quarters 1 to 4,
 * and exposes the pair as a single year-and-quarter chooser. Construction reads colors and the
 * animation flag from XML attributes, fills the wheels' label arrays, then selects the quarter
 * holding the current time. The public setters clamp their input and route it through
 * initValuesForPickView, which sets each wheel's range and value. The shared currentCalendar is
 * mutated in place by startup, setCurrentDate and getCurrentCalendar. A change on either wheel
 * reaches onValueChange, which reports both wheels' values to the registered listener.
 */
package com.taobao.cun.ui.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.util.Calendar;

import unnamed.R;

public class YearQuarterPickerView extends LinearLayout implements NumberPickerView.b {

	/**
	 * Inclusive bounds of every selectable year; the year wheel's labels are built for exactly
	 * this span.
	 */
	private static final int YEAR_START = 1901;
	private static final int YEAR_STOP = 2100;

	private static final int QUARTER_START = 1;
	private static final int QUARTER_STOP = 4;

	private static final int QUARTER_SPAN = 4;
	/**
	 * Must equal YEAR_STOP - YEAR_START + 1 (2100 - 1901 + 1 = 200), or the fill loop in
	 * initNumberPickerDisplayValues would overrun the array or leave null labels.
	 */
	private static final int YEAR_SPAN = 200;

	/**
	 * 每个季度包含的月份数
	 */
	private static final int MONTHS_PER_QUARTER = 3;

	private static final int DEFAULT_SELECTED_TEXT_COLOR = 0xff3388ff;
	private static final int DEFAULT_NORMAL_COLOR = 0xff555555;
	private static final int DEFAULT_HINT_TEXT_COLOR = 0xff3388ff;
	private static final int DEFAULT_DIVIDER_COLOR = 0xff3388ff;

	/**
	 * One instance reused across calls and modified in place, so a caller never gets a fresh copy
	 * from getCurrentCalendar.
	 */
	private final Calendar currentCalendar = Calendar.getInstance();

	private int mSelectedTextColor = DEFAULT_SELECTED_TEXT_COLOR;
	private int mNormalTextColor = DEFAULT_NORMAL_COLOR;
	private int mHintTextColor = DEFAULT_HINT_TEXT_COLOR;
	private int mDividerColor = DEFAULT_DIVIDER_COLOR;

	/**
	 * 可设置的开始年份
	 */
	private int startYear = YEAR_START;
	/**
	 * 可设置的结束年份
	 */
	private int endYear = YEAR_STOP;

	/**
	 * 滚动动画，默认true
	 */
	private boolean mScrollAnim = true;

	private NumberPickerView mYearPicker;
	private NumberPickerView mQuarterPicker;
	private String[] mYearPickerDisplayValues;
	private String[] mQuarterPickerDisplayValues;

	/**
	 * 监听器
	 */
	private OnDateChangedListener mOnDateChangedListener;

	public YearQuarterPickerView(Context context) {
		super(context);
		// Without attributes the field defaults stay, so the pickers get the DEFAULT_* colors.
		init(context);
	}

	public YearQuarterPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read before init so that setNumberPickerColor inside init applies the XML
		// colors rather than the defaults.
		initAttr(context, attrs);
		init(context);
	}

	public YearQuarterPickerView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttr(context, attrs);
		init(context);
	}

	/**
	 * 读取相关属性
	 *
	 * @param context
	 * @param attrs
	 */
	private void initAttr(Context context, AttributeSet attrs) {
		// A null attribute set leaves every field at its declared default.
		if (attrs == null) {
			return;
		}
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.cun_uikit_YearQuarterPickerView);
		mScrollAnim = a
				.getBoolean(
						R.styleable.cun_uikit_YearQuarterPickerView_cun_uikit_yqpc_ScrollAnimation,
						true);
		mSelectedTextColor = a
				.getColor(
						R.styleable.cun_uikit_YearQuarterPickerView_cun_uikit_yqpc_SelectedTextColor,
						DEFAULT_SELECTED_TEXT_COLOR);
		mNormalTextColor = a
				.getColor(
						R.styleable.cun_uikit_YearQuarterPickerView_cun_uikit_yqpc_NormalTextColor,
						DEFAULT_NORMAL_COLOR);
		mHintTextColor = a
				.getColor(
						R.styleable.cun_uikit_YearQuarterPickerView_cun_uikit_yqpc_HintTextColor,
						DEFAULT_HINT_TEXT_COLOR);

		mDividerColor = a
				.getColor(
						R.styleable.cun_uikit_YearQuarterPickerView_cun_uikit_yqpc_DividerColor,
						DEFAULT_DIVIDER_COLOR);

		// The TypedArray is recycled only after all five values are read.
		a.recycle();
	}

	private void init(Context context) {

		View contentView = inflate(context,
				R.layout.cun_uikit_yearquarterpicker_view, this);
		mYearPicker = (NumberPickerView) contentView
				.findViewById(R.id.picker_year);

		mQuarterPicker = (NumberPickerView) contentView
				.findViewById(R.id.picker_quarter);

		// 设置监听器
		mYearPicker.setOnValueChangedListener(this);
		mQuarterPicker.setOnValueChangedListener(this);

		// 设置颜色
		setNumberPickerColor();

		// 初始化picker数据
		initNumberPickerDisplayValues();

		// Labels are installed before any value is set, so each value maps to an existing label.
		mYearPicker.setDisplayedValues(mYearPickerDisplayValues);

		mQuarterPicker.setDisplayedValues(mQuarterPickerDisplayValues);

		// 初始化日期
		currentCalendar.setTimeInMillis(System.currentTimeMillis());

		// Snaps to the first day of the current quarter before the wheels are filled.
		formatYearQuarter(currentCalendar);

		// The first fill never animates, whatever mScrollAnim holds.
		initValuesForPickView(currentCalendar, false);

	}

	private void setNumberPickerColor() {
		setSingleNumberPickerColor(mYearPicker);
		setSingleNumberPickerColor(mQuarterPicker);
	}

	private void setSingleNumberPickerColor(NumberPickerView pickerView) {
		pickerView.setSelectedTextColor(mSelectedTextColor);
		pickerView.setNormalTextColor(mNormalTextColor);
		pickerView.setHintTextColor(mHintTextColor);
		pickerView.setDividerColor(mDividerColor);
	}

	private void initNumberPickerDisplayValues() {
		if (null == mYearPickerDisplayValues) {
			int index = 0;
			mYearPickerDisplayValues = new String[YEAR_SPAN];
			// Index 0 gets "1901" and index 199 gets "2100", so index = year - YEAR_START.
			for (int k = YEAR_START, max = YEAR_STOP; k <= max; k++) {
				mYearPickerDisplayValues[index++] = String.valueOf(k);
			}
		}
		if (null == mQuarterPickerDisplayValues) {
			int index = 0;
			mQuarterPickerDisplayValues = new String[QUARTER_SPAN];
			for (int k = QUARTER_START, max = QUARTER_STOP; k <= max; k++) {
				mQuarterPickerDisplayValues[index++] = String.valueOf(k);
			}
		}
	}

	/**
	 * 设置年份范围
	 *
	 * @param startYear
	 * @param endYear
	 * @param scrollAminated
	 */
	public void setYearRange(int startYear, int endYear, boolean scrollAminated) {
		// This check runs on the raw arguments, before clamping; (1800, 1850) passes it and both
		// years then clamp to 1901.
		if (startYear > endYear) {
			throw new IllegalArgumentException(
					"the startYear shouldn't bigger than endYear");
		}
		// The comparison uses the unclamped arguments, so a request that clamps to the stored
		// range still re-applies the wheels.
		if (this.startYear == startYear && this.endYear == endYear) {
			return;
		}
		if (startYear < YEAR_START) {
			startYear = YEAR_START;
		} else if (startYear > YEAR_STOP) {
			startYear = YEAR_STOP;
		}
		this.startYear = startYear;
		if (endYear < YEAR_START) {
			endYear = YEAR_START;
		} else if (endYear > YEAR_STOP) {
			endYear = YEAR_STOP;
		}
		this.endYear = endYear;
		// Reads the wheels' current year and quarter, pulls the year into the new range, then
		// redraws both wheels from that date.
		Calendar calendar = getCurrentCalendar();
		adjustCalendarByLimit(calendar, startYear, endYear);
		initValuesForPickView(calendar, scrollAminated);
	}

	/**
	 * 设置当前日期
	 *
	 * @param year
	 * @param quarter
	 * @param scrollAminated
	 */
	public void setCurrentDate(int year, int quarter, boolean scrollAminated) {
		// Out-of-range input is clamped rather than rejected: a year below startYear becomes
		// startYear, and quarter 0 becomes 1.
		if (year < startYear) {
			year = startYear;
		} else if (year > endYear) {
			year = endYear;
		}
		if(quarter<QUARTER_START){
			quarter=QUARTER_START;
		}else if(quarter>QUARTER_STOP){
			quarter=QUARTER_STOP;
		}
		currentCalendar.set(Calendar.YEAR, year);
		// Calendar months start at 0, so quarter 3 gives (3 - 1) * 3 = 6, which is July.
		currentCalendar.set(Calendar.MONTH, (quarter - 1) * MONTHS_PER_QUARTER);
		// QUARTER_START (1) is used here as the day of month, the quarter's first day.
		currentCalendar.set(Calendar.DAY_OF_MONTH, QUARTER_START);
		initValuesForPickView(currentCalendar, scrollAminated);
	}

	/**
	 * 设置Item选中颜色
	 *
	 * @param selectedTextColor
	 */
	public void setSelectedTextColor(int selectedTextColor) {
		// Stored, then applied to both pickers.
		this.mSelectedTextColor = selectedTextColor;
		// Reapplies all four colors to both wheels, not only the changed one.
		setNumberPickerColor();
	}

	/**
	 * 设置Item未选中颜色
	 *
	 * @param normalTextColor
	 */
	public void setNormalTextColor(int normalTextColor) {
		this.mNormalTextColor = normalTextColor;
		setNumberPickerColor();
	}

	/**
	 * 设置Item提示颜色
	 *
	 * @param hintTextColor
	 */
	public void setHintTextColor(int hintTextColor) {
		this.mHintTextColor = hintTextColor;
		setNumberPickerColor();
	}

	/**
	 * 设置Item分割线颜色
	 *
	 * @param dividerColor
	 */
	public void setDividerColor(int dividerColor) {
		this.mDividerColor = dividerColor;
		setNumberPickerColor();
	}

	/**
	 * 设置是否滚动时候，有动画效果
	 *
	 * @param anim
	 */
	public void setScrollAnim(boolean anim) {
		// Affects later updates only; an update animates when this flag and the call's
		// scrollAminated argument are both true.
		this.mScrollAnim = anim;
	}

	/**
	 * 获取用户选择的年份
	 *
	 * @return
	 */
	public int getSelectedYear() {
		// Returns the real year, because the year picker's values are the years themselves.
		return mYearPicker.getValue();
	}

	/**
	 * 获取用户选择的季度
	 *
	 * @return
	 */
	public int getSelectedQuarter() {
		// Always 1 to 4, since the quarter wheel's range is QUARTER_START to QUARTER_STOP.
		return mQuarterPicker.getValue();
	}

	@Override
	public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
		// Both wheels report here, so a change on either one sends the values of both.
		if (null == picker) {
			return;
		}

		perfermCallDataChangedListener();
	}

	private void formatYearQuarter(Calendar calendar) {
		int month = calendar.get(Calendar.MONTH);

		// Integer division groups months into quarters: December is month 11, and 11 / 3 + 1 = 4.
		int quarter = month / MONTHS_PER_QUARTER + 1;

		// Rewinds to the quarter's first month: quarter 4 gives month 9, October.
		month = (quarter - 1) * MONTHS_PER_QUARTER;

		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, QUARTER_START);
	}

	/**
	 * 基于Calendar初始化pickView
	 *
	 * @param calendar
	 * @param scrollAminated
	 */
	private void initValuesForPickView(Calendar calendar, boolean scrollAminated) {

		initValuesForY(calendar, scrollAminated);

		initValuesForQ(calendar, scrollAminated);

	}

	private void initValuesForY(Calendar calendar, boolean scrollAminated) {
		int year = calendar.get(Calendar.YEAR);
		// The year wheel's range comes from the configurable startYear and endYear.
		setValuesForPickerView(mYearPicker, year, startYear, endYear, false,
				scrollAminated);
	}

	private void initValuesForQ(Calendar calendar, boolean scrollAminated) {
		int month = calendar.get(Calendar.MONTH);
		int quarter = month / MONTHS_PER_QUARTER + 1;
		// The quarter wheel always spans the fixed range 1 to 4.
		setValuesForPickerView(mQuarterPicker, quarter, QUARTER_START,
				QUARTER_STOP, false, scrollAminated);
	}

	/**
	 * 设置PickView的取值范围和当前值
	 *
	 * @param pickerView
	 * @param initQuarter
	 * @param min
	 * @param max
	 * @param smoothFlag
	 * @param scrollAminated
	 */
	private void setValuesForPickerView(NumberPickerView pickerView,
			int initQuarter, int min, int max, boolean smoothFlag,
			boolean scrollAminated) {

		int oldvalue = pickerView.getValue();
		// The year wheel's minimum stays at YEAR_START, so a value's offset from 1901 is also its
		// label index; the narrower range is enforced by the show-index limits below.
		pickerView.setMinValue(pickerView.getId() == R.id.picker_year ? YEAR_START : min);
		pickerView.setMaxValue(max);

		if (pickerView.getId() == R.id.picker_year) {
			// For a range of 2000 to 2020 this shows indexes 99 to 119 of the full label array.
			pickerView.setMinAndMaxShowIndex(min - YEAR_START, max - YEAR_START);
		}

		if (mScrollAnim && scrollAminated) {
			// Scrolls from the previous value, or from min when the previous value lies below it;
			// smoothFlag is always false at the present call sites.
			pickerView.smoothScrollToValue(oldvalue >= min ? oldvalue : min,
					initQuarter, smoothFlag);
		} else {
			pickerView.setValue(initQuarter);
		}
	}

	private Calendar getCurrentCalendar() {
		// Rebuilds the date from the wheels: year as shown, month from the quarter, day 1.
		int year = mYearPicker.getValue();
		int quarter = mQuarterPicker.getValue();
		int month = (quarter - 1) * MONTHS_PER_QUARTER;
		currentCalendar.set(Calendar.YEAR, year);
		currentCalendar.set(Calendar.MONTH, month);
		currentCalendar.set(Calendar.DAY_OF_MONTH, QUARTER_START);
		return currentCalendar;

	}

	/**
	 * 调整最大，最小值
	 *
	 * @param calendar
	 * @param minDate
	 * @param maxDate
	 * @return
	 */
	private boolean adjustCalendarByLimit(Calendar calendar, int minDate,
			int maxDate) {
		// Only the year is clamped; the result is true when it had to be moved into [minDate,
		// maxDate].
		boolean adjust = false;
		int year = calendar.get(Calendar.YEAR);
		if (year < minDate) {
			adjust = true;
			calendar.set(Calendar.YEAR, minDate);
		} else if (year > maxDate) {
			adjust = true;
			calendar.set(Calendar.YEAR, maxDate);
		}
		return adjust;
	}

	/**
	 * 执行发送
	 */
	private void perfermCallDataChangedListener() {
		// With no listener set, value changes are silently dropped.
		if (null != mOnDateChangedListener) {
			mOnDateChangedListener.onDateChanged(this,
					mYearPicker.getValue(), mQuarterPicker.getValue());
		}
	}

	/**
	 * 设置监听器
	 *
	 * @param onDateChangedListener
	 */
	public void setOnDateChangedListener(
			OnDateChangedListener onDateChangedListener) {
		// Passing null stops further callbacks.
		this.mOnDateChangedListener = onDateChangedListener;
	}

	/**
	 * Receives the displayed year and a quarter from 1 to 4 after either wheel changes.
	 */
	public interface OnDateChangedListener {
		/**
		 * 日期监听器
		 *
		 * @param view
		 * @param year
		 * @param quarter
		 */
		void onDateChanged(YearQuarterPickerView view, int year, int quarter);
	}

}

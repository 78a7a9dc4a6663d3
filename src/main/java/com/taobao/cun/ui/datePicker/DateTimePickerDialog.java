/*
 * Shows a bottom popup with a DatePicker and a 24-hour TimePicker, and reports the chosen moment
 * as a Calendar plus a formatted string. The constructor inflates the layout, builds the focusable
 * PopupWindow and keeps the host Activity window and its attributes. showAt posts a
 * PickerShowRunnable, which shows the popup, dims the window and only then calls bindConfig.
 * bindConfig uses pickerType to choose the date format and the visible fields, then parses the
 * initial date and the bounds with that format. On confirm, the Calendar is built from the picker
 * date and the tracked hour and minute, the select listener is called, and the popup is dismissed;
 * onDismiss restores the window alpha.
 */
package com.taobao.cun.ui.datePicker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.util.StringUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog implements View.OnClickListener, DatePicker.OnDateChangedListener, PopupWindow.OnDismissListener,
		TimePicker.OnTimeChangedListener {

	private Context context;
	private Calendar calendar;
	/**
	 * Hour and minute seeded by bindConfig and updated by onTimeChanged. onClick reads these
	 * values instead of querying timePicker.
	 */
	private int hour;
	private int minute;
	private DatePicker datePicker;
	private TimePicker timePicker;

	/**
	 * 弹出framework的popWindow
	 */
	private PopupWindow popupWindow;

	private DateTimeSelectListener selectListener;

	/**
	 * Config for one showing; its date strings must match the pattern that pickerType selects. A
	 * new DialogConfig has pickerType 0, which is DateStyleShowYearMonthDayHourMinute.
	 */
	public static class DialogConfig {
		public String maxDate;
		public String minDate;
		public int pickerType;
		public String initialDate;
	}

	/**
	 * 窗口是否可以触摸外部消失
	 */
	private boolean outsideTouchable = true;

	public interface DateTimeSelectListener {
		void onDateTimeSelect(Calendar calendar, String formatString);
	}

	/**
	 * 背景黑暗度,默认为0.3
	 */
	private float dimAmount = 0.3f;

	/**
	 * 是否降低背景黑暗度,默认降低
	 */
	private boolean dimBackground = true;

	/**
	 * 日期格式化
	 */
	private SimpleDateFormat dateFormat;

	/**
	 * 窗口
	 */
	private Window window;
	/**
	 * The attributes object from the host window; its alpha is changed and written back with
	 * setAttributes to dim the window and undo the dimming.
	 */
	private WindowManager.LayoutParams windowParams;

	public DateTimePickerDialog(Context context) {
		this.context = context;
		// Replaced in applyPickerType. A pickerType outside 0–7 matches no branch there, so
		// whatever format was last set is kept.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		//初始化
		View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.cun_dialog_pick_date_and_time,
				null);
		datePicker = (DatePicker) view.findViewById(ResourceIds.Ids.cun_dialog_datePicker);
		timePicker = (TimePicker) view.findViewById(ResourceIds.Ids.cun_dialog_timePicker);
		timePicker.setIs24HourView(true);

		view.findViewById(ResourceIds.Ids.cun_date_time_picker_confirm)
				.setOnClickListener(this);
		//初始化 popupwindow
		popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		// Focusability follows outsideTouchable, here and in setOutsideTouchable, so both change
		// together.
		popupWindow.setFocusable(outsideTouchable);
		popupWindow.setOutsideTouchable(outsideTouchable);
		popupWindow.getContentView().setFocusableInTouchMode(true);
		popupWindow.getContentView().setFocusable(true);

		popupWindow.setOnDismissListener(this);

		popupWindow.setAnimationStyle(ResourceIds.Styles.bottom_push_style);

		// The context passed to the constructor must be an Activity; otherwise this cast throws
		// ClassCastException.
		window = ((Activity) view.getContext()).getWindow();
		windowParams = window.getAttributes();
		//菜单键关闭弹窗
		popupWindow.getContentView().setOnKeyListener(new BackKeyListener(this));
	}

	/**
	 * These static accessors let PickerShowRunnable reach private state without further public
	 * members.
	 */
	public static PopupWindow getPopupWindow(DateTimePickerDialog dialog) {
		return dialog.popupWindow;
	}

	public static void applyConfig(DateTimePickerDialog dialog, DialogConfig cfg) {
		dialog.bindConfig(cfg);
	}

	public static boolean isDimBackground(DateTimePickerDialog dialog) {
		return dialog.dimBackground;
	}

	public static WindowManager.LayoutParams getWindowParams(DateTimePickerDialog dialog) {
		return dialog.windowParams;
	}

	public static float getDimAmount(DateTimePickerDialog dialog) {
		return dialog.dimAmount;
	}

	public static Window getWindow(DateTimePickerDialog dialog) {
		return dialog.window;
	}

	/**
	 * applyPickerType must run first, because setDateFromString and the bound parsing below use
	 * the dateFormat it selects.
	 */
	private void bindConfig(DialogConfig cfg) {
		//确定pickerType
		applyPickerType(cfg);

		//viewType确定，则检查initialDate字段是否为空
		setDateFromString(cfg.initialDate);
		// Calendar months are 0-based like DatePicker's, so they pass through unchanged. This call
		// also registers this dialog as the date listener.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				this);
		// Seeding hour and minute here means that pressing confirm without touching the time
		// picker returns the initial time.
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		// Below API 23 the time picker is preset through the older setCurrentHour/setCurrentMinute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setMinute(calendar.get(Calendar.MINUTE));
		} else {
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		}
		timePicker.setOnTimeChangedListener(this);

		// The hour-minute type (5), or an empty bound, gets the widest range: max Long.MAX_VALUE
		// and min 0. Since bounds are set on every showing, an empty value also clears a bound
		// left from an earlier showing.
		if (StringUtils.isEmpty(cfg.maxDate) || cfg.pickerType == PickerType.DateStyleShowHourMinute.type) {
			datePicker.setMaxDate(Long.MAX_VALUE);
		} else {
			// parse ignores text after the pattern, but a value laid out differently from the
			// type's pattern throws. The exception is only logged, and the picker's existing bound
			// stays in place.
			try {
				//指定最大时间
				Date date = dateFormat.parse(cfg.maxDate);
				datePicker.setMaxDate(date.getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (StringUtils.isEmpty(cfg.minDate) || cfg.pickerType == PickerType.DateStyleShowHourMinute.type) {
			datePicker.setMinDate(0);
		} else {
			try {
				//指定最小时间
				Date date = dateFormat.parse(cfg.minDate);
				datePicker.setMinDate(date.getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Each branch sets the output pattern and the visibility of the two pickers, and hides the
	 * sub-fields the pattern leaves out.
	 */
	private void applyPickerType(DialogConfig cfg) {
		if (cfg.pickerType == PickerType.DateStyleShowYearMonthDayHourMinute.type) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			datePicker.setVisibility(View.VISIBLE);
			timePicker.setVisibility(View.VISIBLE);
		} else if (cfg.pickerType == PickerType.DateStyleShowYearMonthDayHour.type) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
			datePicker.setVisibility(View.VISIBLE);
			timePicker.setVisibility(View.VISIBLE);
			// The minute spinner is hidden, but the tracked minute still goes into the Calendar;
			// only the "yyyy-MM-dd HH" string drops it.
			hideMinuteField(timePicker);
		} else if (cfg.pickerType == PickerType.DateStyleShowYearMonthDay.type) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			datePicker.setVisibility(View.VISIBLE);
			timePicker.setVisibility(View.GONE);
		} else if (cfg.pickerType == PickerType.DateStyleShowYearMonth.type) {
			dateFormat = new SimpleDateFormat("yyyy-MM");
			datePicker.setVisibility(View.VISIBLE);
			timePicker.setVisibility(View.GONE);
			hideDayField(datePicker);
		} else if (cfg.pickerType == PickerType.DateStyleShowYear.type) {
			dateFormat = new SimpleDateFormat("yyyy");
			datePicker.setVisibility(View.VISIBLE);
			timePicker.setVisibility(View.GONE);
			hideMonthField(datePicker);
			hideDayField(datePicker);
		} else if (cfg.pickerType == PickerType.DateStyleShowMonthDayHourMinute.type) {
			dateFormat = new SimpleDateFormat("MM-dd HH:mm");
			datePicker.setVisibility(View.VISIBLE);
			timePicker.setVisibility(View.VISIBLE);
			hideYearField(datePicker);
		} else if (cfg.pickerType == PickerType.DateStyleShowMonthDay.type) {
			dateFormat = new SimpleDateFormat("MM-dd");
			datePicker.setVisibility(View.VISIBLE);
			timePicker.setVisibility(View.GONE);
			hideYearField(datePicker);
		} else if (cfg.pickerType == PickerType.DateStyleShowHourMinute.type) {
			dateFormat = new SimpleDateFormat("HH:mm");
			datePicker.setVisibility(View.GONE);
			timePicker.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On Lollipop and later, hides the view whose id is the framework's "minute" id, if it exists
	 * in this picker. On older releases, reflects over the picker class's declared fields to find
	 * mMinuteSpinner. Any exception is logged and leaves the minute spinner visible.
	 */
	private void hideMinuteField(TimePicker mTimePicker) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// getIdentifier returns 0 when no such id exists, so the check below skips the
				// lookup.
				int minuteSpinnerId = Resources.getSystem().getIdentifier("minute", "id", "android");
				if (minuteSpinnerId != 0) {
					View minuteSpinner = mTimePicker.findViewById(minuteSpinnerId);
					if (minuteSpinner != null) {
						minuteSpinner.setVisibility(View.GONE);
					}
				}
			} else {
				Field[] timePickerfFields = mTimePicker.getClass().getDeclaredFields();
				for (Field timePickerField : timePickerfFields) {
					if ("mMinuteSpinner".equals(timePickerField.getName())) {
						timePickerField.setAccessible(true);
						// If reading the field fails, this plain Object reaches the View cast
						// below; the ClassCastException is then caught by the outer catch.
						Object minutePicker = new Object();
						try {
							minutePicker = timePickerField.get(mTimePicker);
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}

						((View) minutePicker).setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same scheme as hideMinuteField, using the "day" id or the field mDaySpinner or mDayPicker.
	 */
	private void hideDayField(DatePicker mDatePicker) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
				if (daySpinnerId != 0) {
					View daySpinner = mDatePicker.findViewById(daySpinnerId);
					if (daySpinner != null) {
						daySpinner.setVisibility(View.GONE);
					}
				}
			} else {
				Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
				for (Field datePickerField : datePickerfFields) {
					if ("mDaySpinner".equals(datePickerField.getName()) || ("mDayPicker").equals(datePickerField.getName())) {
						datePickerField.setAccessible(true);
						Object dayPicker = new Object();
						try {
							dayPicker = datePickerField.get(mDatePicker);
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (Exception e) {

						}
						((View) dayPicker).setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same scheme, using the "month" id or the field mMonthSpinner or mMonthPicker.
	 */
	private void hideMonthField(DatePicker mDatePicker) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				int monthSpinnerId = Resources.getSystem().getIdentifier("month", "id", "android");
				if (monthSpinnerId != 0) {
					View monthSpinner = mDatePicker.findViewById(monthSpinnerId);
					if (monthSpinner != null) {
						monthSpinner.setVisibility(View.GONE);
					}
				}

			} else {
				Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
				for (Field datePickerField : datePickerfFields) {
					if ("mMonthSpinner".equals(datePickerField.getName()) || ("mMonthPicker").equals(datePickerField.getName())) {
						datePickerField.setAccessible(true);
						Object monthPicker = new Object();
						try {
							monthPicker = datePickerField.get(mDatePicker);
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (Exception e) {

						}

						((View) monthPicker).setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same scheme, using the "year" id or the field mYearSpinner or mYearPicker.
	 */
	private void hideYearField(DatePicker mDatePicker) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				int yearSpinnerId = Resources.getSystem().getIdentifier("year", "id", "android");
				if (yearSpinnerId != 0) {
					View yearSpinner = mDatePicker.findViewById(yearSpinnerId);
					if (yearSpinner != null) {
						yearSpinner.setVisibility(View.GONE);
					}
				}
			} else {
				Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
				for (Field datePickerField : datePickerfFields) {
					if ("mYearSpinner".equals(datePickerField.getName()) || ("mYearPicker").equals(datePickerField.getName())) {
						datePickerField.setAccessible(true);
						Object yearPicker = new Object();
						try {
							yearPicker = datePickerField.get(mDatePicker);
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (Exception e) {

						}

						((View) yearPicker).setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty or unparsable string gives the current time. Fields absent from the pattern take
	 * SimpleDateFormat's parse defaults.
	 */
	private void setDateFromString(String dataString) {
		if (StringUtils.isEmpty(dataString)) {
			calendar = Calendar.getInstance();
		} else {
			try {
				Date date = dateFormat.parse(dataString);
				calendar = Calendar.getInstance();
				calendar.setTime(date);
			} catch (Exception e) {
				e.printStackTrace();
				calendar = Calendar.getInstance();

			}
		}
	}

	/**
	 * @param v  点击的v 默认为 parentView
	 * @param cfg 图层展示参数
	 */
	public void showAt(final View v, final DialogConfig cfg) {
		// Does nothing if the popup is already showing, if the anchor has zero width and zero
		// height, or if its Activity is finishing. Showing and config binding are posted to the
		// anchor's queue. Every exception is swallowed.
		try {
			if (!popupWindow.isShowing() && (v.getWidth() != 0 || v.getHeight() != 0)) {
				if (v.getContext() instanceof Activity && ((Activity) v.getContext()).isFinishing()) {
					return;
				}
				v.post(new PickerShowRunnable(this, v, cfg));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Dismisses only while the content view's context is an Activity that is not finishing and the
	 * popup is showing; otherwise this does nothing. A real dismissal triggers onDismiss.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.getContentView() != null && popupWindow.getContentView().getContext
				() != null && popupWindow.getContentView().getContext() instanceof Activity && !((Activity)
				popupWindow.getContentView().getContext()).isFinishing()) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	public interface DismissListener {
		void onDismissed();
	}

	//回调消息
	private DismissListener dismissListener;

	/**
	 * 关闭后回调消息
	 */
	public void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	/**
	 * 关闭事件,开放一个回调
	 */
	@Override
	public void onDismiss() {
		// Undoes the dimming that PickerShowRunnable applied. It runs for every dismissal,
		// including outside touches and the menu key.
		if (dimBackground) {
			windowParams.alpha = 1;  // 0.0-1.0
			window.setAttributes(windowParams);
		}
		if (dismissListener != null) {
			dismissListener.onDismissed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.Ids.cun_date_time_picker_confirm && selectListener != null) {
			// set() leaves seconds and milliseconds at the current time's values. For type 2 the
			// string is only "yyyy-MM-dd", but the Calendar still carries the tracked hour and
			// minute.
			Calendar calendar = Calendar.getInstance();
			calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute);
			String dateString = dateFormat.format(calendar.getTime());
			selectListener.onDateTimeSelect(calendar, dateString);
			dismiss();
		}
	}

	/**
	 * Also sets focusability, matching the constructor.
	 */
	public void setOutsideTouchable(boolean outsideTouchable) {
		this.outsideTouchable = outsideTouchable;
		if (popupWindow != null) {
			popupWindow.setOutsideTouchable(outsideTouchable);
			popupWindow.setFocusable(outsideTouchable);
		}
	}

	/**
	 * Read by PickerShowRunnable when it runs, so it must be set before a posted showing executes.
	 */
	public void setDimAmount(float dimAmount) {
		this.dimAmount = dimAmount;
	}

	public void setDimBackground(boolean dimBackground) {
		this.dimBackground = dimBackground;
	}

	public void setAnimationStyle(int animationStyle) {
		if (popupWindow != null) {
			popupWindow.setAnimationStyle(animationStyle);
		}
	}

	public boolean isShowing() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		}
		return false;
	}

	public void setWidth(int width) {
		if (popupWindow != null) {
			popupWindow.setWidth(width);
		}
	}

	public void setHeight(int height) {
		if (popupWindow != null) {
			popupWindow.setHeight(height);
		}
	}

	/**
	 * The type numbers are compared with DialogConfig.pickerType; they do not follow the
	 * declaration order, since 6 is year-month-day-hour and 7 is year.
	 */
	public enum PickerType {
		DateStyleShowYearMonthDayHourMinute(0),
		DateStyleShowMonthDayHourMinute(1),
		DateStyleShowYearMonthDay(2),
		DateStyleShowYearMonth(3),
		DateStyleShowMonthDay(4),
		DateStyleShowHourMinute(5),
		DateStyleShowYearMonthDayHour(6),
		DateStyleShowYear(7);

		private PickerType(int type) {
			this.type = type;
		}

		public int type;
	}

	/**
	 * Left empty because onClick reads the date straight from datePicker.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

	}

	/**
	 * Tracked here because onClick builds the Calendar from these fields, not from timePicker.
	 */
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		this.hour = hourOfDay;
		this.minute = minute;
	}

	public void setSelectListener(DateTimeSelectListener selectListener) {
		this.selectListener = selectListener;
	}

}

// Stand-in for the month calendar view of the robotocalendar library, which no registry serves:
// a small month view with the members that MainActivity calls. A title with previous and next
// controls, the week days, and a cell a day; marked days are selected and green.
package com.marcohc.robotocalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Builds the whole month grid in code. draw refills the title, the week-day row and one row of
 * seven cells per week, with blank cells before day one and after the last day. It also rebuilds
 * dayCells, which is indexed by day of month, so every mark is lost whenever the month changes or
 * setShortWeekDays or updateView runs. markCircleImage1 colours a day only when it falls in the
 * month shown. Taps and long presses report a clone of that month set to the tapped day.
 */
public class RobotoCalendarView extends LinearLayout {
	/** Told of a day tapped or long-pressed, and of the next (right) or previous (left) month shown. */
	public interface RobotoCalendarListener {
		void onDayClick(Calendar day);

		void onDayLongClick(Calendar day);

		void onRightButtonClick();

		void onLeftButtonClick();
	}

	private static final int MARKED = 0xFF81C784;

	private Calendar month = Calendar.getInstance();
	private final TextView title;
	private final LinearLayout weekDays;
	private final LinearLayout days;
	private final TextView[] dayCells = new TextView[32];
	private boolean shortWeekDays = true;
	private RobotoCalendarListener listener;

	public RobotoCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout header = row();
		header.addView(control("<", -1));
		header.addView(title = cell(""));
		header.addView(control(">", 1));
		addView(header);
		addView(weekDays = row());
		addView(days = new LinearLayout(context));
		days.setOrientation(VERTICAL);
		updateView();
	}

	public void setRobotoCalendarListener(RobotoCalendarListener listener) {
		this.listener = listener;
	}

	public void setShortWeekDays(boolean shortWeekDays) {
		this.shortWeekDays = shortWeekDays;
		draw();
	}

	/** Shows or hides the month's title. */
	public void showDateTitle(boolean show) {
		title.setVisibility(show ? VISIBLE : GONE);
	}

	/** Shows the current month, with no day marked. */
	public void updateView() {
		month = Calendar.getInstance();
		draw();
	}

	/** Clears every mark. */
	public void clearCalendar() {
		for (TextView cell : dayCells) {
			if (cell != null) {
				mark(cell, false);
			}
		}
	}

	/** Marks the day, when it is in the month shown. */
	public void markCircleImage1(Calendar day) {
		if (day.get(Calendar.YEAR) == month.get(Calendar.YEAR) && day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
			mark(dayCells[day.get(Calendar.DAY_OF_MONTH)], true);
		}
	}

	private void mark(TextView cell, boolean marked) {
		cell.setSelected(marked);
		cell.setBackgroundColor(marked ? MARKED : Color.TRANSPARENT);
	}

	private LinearLayout row() {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		return row;
	}

	private TextView cell(String text) {
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 6, 0, 6);
		cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return cell;
	}

	private Button control(String text, final int step) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				month.add(Calendar.MONTH, step);
				draw();
				if (listener != null) {
					if (step > 0) {
						listener.onRightButtonClick();
					} else {
						listener.onLeftButtonClick();
					}
				}
			}
		});
		return button;
	}

	private TextView day(final int dayOfMonth) {
		final TextView cell = cell(String.valueOf(dayOfMonth));
		cell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onDayClick(date(dayOfMonth));
				}
			}
		});
		cell.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (listener != null) {
					listener.onDayLongClick(date(dayOfMonth));
				}
				return true;
			}
		});
		return dayCells[dayOfMonth] = cell;
	}

	private Calendar date(int dayOfMonth) {
		Calendar date = (Calendar) month.clone();
		date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		return date;
	}

	private void draw() {
		String name = new SimpleDateFormat("MMMM yyyy").format(month.getTime());
		title.setText(name.substring(0, 1).toUpperCase() + name.substring(1));
		DateFormatSymbols symbols = new DateFormatSymbols();
		String[] names = shortWeekDays ? symbols.getShortWeekdays() : symbols.getWeekdays();
		weekDays.removeAllViews();
		for (int i = 0; i < 7; i++) {
			TextView weekDay = cell(names[(month.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
			weekDay.setTextSize(10);
			weekDays.addView(weekDay);
		}
		days.removeAllViews();
		java.util.Arrays.fill(dayCells, null);
		Calendar first = date(1);
		int blanks = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
		int count = first.getActualMaximum(Calendar.DAY_OF_MONTH);
		LinearLayout week = null;
		for (int i = 0; i < blanks + count || i % 7 != 0; i++) {
			if (i % 7 == 0) {
				days.addView(week = row());
			}
			week.addView(i < blanks || i >= blanks + count ? cell("") : day(i - blanks + 1));
		}
	}
}

/*
 * Configures date and date-time picker widgets from the LGoodDatePicker and SwingX libraries and
 * reads their values back as text. The setDateTimePicker overloads set the menu time step, the
 * spinner buttons and the date format, then put the current date and time into the picker.
 * setDatePicker and setJXDatePicker do the same for plain date pickers, starting them at today.
 * The dateTimePicker field, set by the constructor or by setDateTimePicker, is what the name,
 * format, icon and to-string methods act on, so one of those must run first; setDatePickerName
 * likewise needs setDatePicker first.
 */
package astro;

import com.github.lgooddatepicker.components.DatePicker;
import com.github.lgooddatepicker.components.DateTimePicker;
import com.github.lgooddatepicker.components.TimePickerSettings;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.jdesktop.swingx.JXDatePicker;

public class DateTimePickerUtils {

    DateTimePicker dateTimePicker;
    DatePicker datePicker;
    JXDatePicker jXDatePicker;

    /**
     * Short aliases for the library's time increments, to pass as tIncr.
     */
    public static final TimePickerSettings.TimeIncrement T_05 = TimePickerSettings.TimeIncrement.FiveMinutes;
    public static final TimePickerSettings.TimeIncrement T_10 = TimePickerSettings.TimeIncrement.TenMinutes;
    public static final TimePickerSettings.TimeIncrement T_15 = TimePickerSettings.TimeIncrement.FifteenMinutes;
    public static final TimePickerSettings.TimeIncrement T_20 = TimePickerSettings.TimeIncrement.TwentyMinutes;
    public static final TimePickerSettings.TimeIncrement T_30 = TimePickerSettings.TimeIncrement.ThirtyMinutes;
    public static final TimePickerSettings.TimeIncrement T_60 = TimePickerSettings.TimeIncrement.OneHour;
    /**
     * Date patterns for the picker settings and the formatters below; dd.MMM.yyyy shows the
     * locale's short month name instead of the month number.
     */
    public static final String F_dd_MM_yyyy = "dd.MM.yyyy";
    public static final String F_dd_MMM_yyyy = "dd.MMM.yyyy";
    public static final String F_yyyy_MM_dd = "yyyy-MM-dd";
    /**
     * Named flags to pass as the spiners and icon boolean arguments.
     */
    public static final boolean SPINERS_YES = true;
    public static final boolean SPINERS_NO = false;
    public static final boolean ICON_NO = false;
    public static final boolean ICON_YES = true;


    /**
     * Holds the last value given to setIcon; the icons themselves are applied at the moment
     * setIcon runs.
     */
    boolean icon;

    public DateTimePickerUtils(DateTimePicker dateTimePicker) {
        this.dateTimePicker = dateTimePicker;
    }

    void setDateTimePicker(DateTimePicker dateTimePicker, TimePickerSettings.TimeIncrement tIncr, boolean spiners, String dFormat) {
        this.dateTimePicker = dateTimePicker;
        if (tIncr != null) {
            // Builds the drop-down time list from midnight to 23:59 in the given step, so T_30
            // yields 00:00, 00:30 up to 23:30, which is 48 entries; a null step leaves the
            // picker's list as it was.
            dateTimePicker.getTimePicker().getSettings().generatePotentialMenuTimes(tIncr, LocalTime.of(0, 0),LocalTime.of(23, 59));
        }
        dateTimePicker.getTimePicker().getSettings().setDisplaySpinnerButtons(spiners);
        if (dFormat != null) {
            // A null format keeps the date picker's existing format.
            dateTimePicker.getDatePicker().getSettings().setFormatForDatesCommonEra(dFormat);
        }
        dateTimePicker.setDateTimePermissive(LocalDateTime.now());
    }

    void setDateTimePicker(DateTimePicker dateTimePicker, TimePickerSettings.TimeIncrement tIncr ) {
        // The shorter overloads turn off spinner buttons and leave the format unchanged; the
        // one-argument form also leaves the time list unchanged.
        setDateTimePicker(dateTimePicker, tIncr, false, null);

    }

    void setDateTimePicker(DateTimePicker dateTimePicker) {
        setDateTimePicker(dateTimePicker, null, false, null);

    }

    void setDateTimePickerName(String name) {
        this.dateTimePicker.setName(name);
    }

    String LocalDateToString(LocalDate date, String pattern) {
        // A null or empty pattern falls back to dd.MM.yyyy. The text comes from the picker's
        // current date-time, so 13 January 2015 gives 13.01.2015.
        if (pattern == null) {
            pattern = F_dd_MM_yyyy;
        }; // def
        if (pattern.equals("")) {
            pattern = F_dd_MM_yyyy;
        }; // def

        LocalDateTime ldt = dateTimePicker.getDateTimePermissive();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
        return formatter.format(ldt);
    }

    /**
     * Works like the overload above: it formats the picker's current date-time, with the same
     * fallback pattern.
     */
    String LocalDateToString(String pattern) {
        if (pattern == null) {
            pattern = F_dd_MM_yyyy;
        }; // def
        if (pattern.equals("")) {
            pattern = F_dd_MM_yyyy;
        }; // def

        LocalDateTime ldt = dateTimePicker.getDateTimePermissive();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
        return formatter.format(ldt);
    }

    String LocalTimeToString(LocalTime time, String pattern) {
        // The pattern defaults to HH:mm, so a picker time of 17:30 prints as 17:30; only the time
        // half of the picker is read.
        if (pattern == null) {
            pattern = "HH:mm";
        }; // def
        if (pattern.equals("")) {
            pattern = "HH:mm";
        }; // def

        LocalTime lt = dateTimePicker.getTimePicker().getTime();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
        return formatter.format(lt);
    }

    /**
     * Works like the overload above, reading the time half of the picker.
     */
    String LocalTimeToString(String pattern) {
        if (pattern == null) {
            pattern = "HH:mm";
        }; // def
        if (pattern.equals("")) {
            pattern = "HH:mm";
        }; // def
        LocalTime lt = dateTimePicker.getTimePicker().getTime();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
        return formatter.format(lt);
    }

    public DateTimePicker getDateTimePicker() {
        return dateTimePicker;
    }

    public boolean isIcon() {
        return icon;
    }

    public void setIcon(boolean icon) {
        this.icon = icon;
        // Resource names resolve against the astro package of Astro, so the images are looked up
        // as astro/data/... on the classpath; passing false changes nothing, so icons set earlier
        // remain.
        if (icon) {
            // Get the URL of the image.
            URL imageURL = Astro.class.getResource("data/datepickerbutton1.png");
            // Get the picture object from the URL.
            Image buttonImage = Toolkit.getDefaultToolkit().getImage(imageURL);
            // Use the picture to create an ImageIcon.
            ImageIcon buttonIcon = new ImageIcon(buttonImage);
            // Apply the ImageIcon to the button.
            JButton pickerButton = dateTimePicker.getDatePicker().getComponentToggleCalendarButton();
            // Clearing the text leaves only the image on the button.
            pickerButton.setText("");
            pickerButton.setIcon(buttonIcon);

            // Get the URL of the image.
            imageURL = Astro.class.getResource("data/timepickerbutton1.png");
            // Get the picture object from the URL.
            buttonImage = Toolkit.getDefaultToolkit().getImage(imageURL);
            // Use the picture to create an ImageIcon.
            buttonIcon = new ImageIcon(buttonImage);
            // Apply the ImageIcon to the button.
            pickerButton = (JButton) dateTimePicker.getTimePicker().getComponent(1);
            // The button here is the time picker's child component at index 1, cast to JButton, so
            // this relies on the toggle button sitting at that position.
            pickerButton.setText("");
            pickerButton.setIcon(buttonIcon);
        }

    }

    public void setDateTimeFormat(String format) {
        // A null or empty format falls back to dd.MM.yyyy; it applies to the date half only.
        if (format == null) {
            format = F_dd_MM_yyyy;
        }; // def
        if (format.equals("")) {
            format = F_dd_MM_yyyy;
        };
        this.dateTimePicker.getDatePicker().getSettings().setFormatForDatesCommonEra(format);
    }

    void setDatePicker(DatePicker datePicker, String dFormat, boolean icon) {
        this.datePicker = datePicker;
        // Starts at today's date; a null format selects dd.MMM.yyyy instead of keeping the
        // library's default.
        datePicker.setDateToToday();
        if (dFormat != null) {
            datePicker.getSettings().setFormatForDatesCommonEra(dFormat);
        } else {
            datePicker.getSettings().setFormatForDatesCommonEra(F_dd_MMM_yyyy);
        }
        // Same icon replacement as in setIcon, but for the calendar button only.
        if (icon) {
            // přidam ikonu
            // Get the URL of the image.
            URL dateImageURL = Astro.class.getResource("data/datepickerbutton1.png");
            // Get the picture object from the URL.
            Image dateExampleImage = Toolkit.getDefaultToolkit().getImage(dateImageURL);
            // Use the picture to create an ImageIcon.
            ImageIcon dateExampleIcon = new ImageIcon(dateExampleImage);
            // Apply the ImageIcon to the button.
            JButton datePickerButton = datePicker.getComponentToggleCalendarButton();
            datePickerButton.setText("");
            datePickerButton.setIcon(dateExampleIcon);
        }
    }

    void setDatePickerName(String name) {
        this.datePicker.setName(name);
    }


    void setJXDatePicker(JXDatePicker jXDatePicker, String dFormat) {
        this.jXDatePicker = jXDatePicker;
        // The pattern becomes the picker's only display format, and the picker is then set to the
        // current date.
        jXDatePicker.setFormats(dFormat);
        jXDatePicker.setDate(new Date());
    }
}

/*
 * Computes the Orthodox Easter date and the feasts that move with it for one year, and shows them
 * on an MIDP form, together with a device-information screen and an about screen. The MIDlet
 * starts on the calendar for the current year. Every form registers this object as its listener,
 * so each command press goes through commandAction, which either rebuilds the shared form field or
 * changes the year and style. showCalendar reads the year and newStyle fields, and
 * calendarDifference and daysInMonth read them too when turning day counts into dates. showInfo
 * writes the sign field, and propertyLine reads it while the information text is built.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.midlet.MIDlet;

/**
 * All screens share the single form field, so whichever screen was built last is the one that
 * field refers to, and the Go and Back handlers depend on that.
 */
public class Paska extends MIDlet implements CommandListener {
  
  // главная форма программы
  private Form form;
  
  // поле ввода года
  private TextField yearField;
  
  // выбор старого/нового стиля
  private ChoiceGroup styleGroup;
  
  // уведомление об ошибке
  private Alert errorAlert = new Alert("Ошибка!",
    "Неверно введен год.", null, AlertType.ERROR);

  // команда назад
  private Command backCommand =
    new Command("Назад", Command.BACK, 0);

  // команда "перейти"
  private Command goCommand =
    new Command("Перейти", Command.OK, 0);

  // команда "дальше"
  private Command nextCommand =
    new Command("Далее", Command.SCREEN, 0);

  // команда "дата"
  private Command dateCommand =
    new Command("Дата", Command.SCREEN, 1);

  // команда информация
  private Command infoCommand =
    new Command("Информация", Command.SCREEN, 2);

  // команда "О программе"
  private Command aboutCommand =
    new Command("О программе", Command.SCREEN, 3);

  // команда выхода
  private Command exitCommand =
    new Command("Выход", Command.EXIT, 4);

  // названия стилей для радиокнопок
  private String styleNames[] = { "новый", "старый" };

  // шрифт вывода информации
  private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  
  // текущий год
  private int year = Calendar.getInstance().get(Calendar.YEAR);

  // какое исчисление: true - новое, false - старое
  private boolean newStyle = true;
  
  // разделитель ярлыка и надписи
  private String sign = "";

  /**
   * Ends the MIDlet by notifying the platform, whatever the unconditional flag says; nothing else
   * is released.
   */
  public void destroyApp(boolean unconditional) {
    notifyDestroyed();
  }

  /**
   * Nothing is released on pause, and startApp rebuilds the calendar on resume, so any screen left
   * open is replaced then.
   */
  public void pauseApp() {

  }

  /**
   * Runs at first start and on every resume, so the calendar form is rebuilt from the year and
   * newStyle fields each time.
   */
  public void startApp() {
    showCalendar();
  }

  /**
   * Dispatches on the identity of the Command object and never consults d; each branch either
   * replaces the form and display or changes year or newStyle and redraws.
   */
  public void commandAction(Command c, Displayable d) {
    // задаем выход
    if (c == exitCommand) {
      // No return follows, but every later branch tests a different command, so none of them runs
      // after exit.
      notifyDestroyed();
    }

    // задаем действие на нажатие кнопки "Далее"
    if (c == nextCommand) {
      // Moves on one year; the Next command is only attached while year is below 9999, so this
      // never goes past 9999.
      year ++;
      showCalendar();
      return;
    }

    // задаем действие на нажатие кнопки "Назад"
    if (c == backCommand) {
      // Back carries no state of its own: the calendar is rebuilt from year and newStyle, leaving
      // the information or about screen behind.
      showCalendar();
      return;
    }

    // задаем действие на нажатие кнопки "Дата"
    if (c == dateCommand) {
      // A fresh entry form is built each time, prefilled with the current year; the numeric field
      // holds at most four characters, which caps entered years at 9999.
      form = new Form ("Дата");
      yearField = new TextField (
                      "Год: ", ""+year, 4, TextField.NUMERIC);
      form.append (yearField);
      styleGroup = new ChoiceGroup (
                      "Стиль:", ChoiceGroup.EXCLUSIVE, styleNames, null);
      // Index 0 is the new style and index 1 the old, matching the order of styleNames and the
      // test in the Go branch.
      styleGroup.setSelectedIndex (newStyle ? 0 : 1, true);
      form.append (styleGroup);
      form.setCommandListener (this);
      // Go is attached only to this form, so the Go branch can rely on yearField and styleGroup
      // having been created here first.
      form.addCommand (goCommand);
      Display.getDisplay(this).setCurrent(form);
      return;
    }

    // задаем действие на нажатие кнопки "О программе"
    if (c == aboutCommand) {
      // Fixed text only; Back is the single command on this screen and returns to the calendar.
      form = new Form ("О программе");
      form.append (
        new StringItem ("Пасхалия: ",
        		        "версия 2.5, 2011 год."));
      form.append (
        new StringItem ("Автор: ",
          "священник Иван Петров, настоятель прихода."));
      form.append (
        new StringItem ("Электронная почта: ",
                        "author@mail.example"));
      form.append (
        new StringItem ("Сайт храма: ",
                        "www.parish.example"));
      form.append (new StringItem (
        "Информация: ", "На сайте доступны версии " +
        "программы для Windows, Windows Mobile и Android."));
      form.setCommandListener (this);
      form.addCommand(backCommand);
      Display.getDisplay(this).setCurrent(form);
      return;
    }

    // задаем действие на нажатие кнопки "Информация"
    if (c == infoCommand) {
      showInfo();
      return;
    }

    // задаем действие на нажатие кнопки "Перейти"
    if (c == goCommand) {
      // пустое поле считаем неверным годом
      int enteredYear;
      // An empty or non-numeric field makes parseInt throw, and mapping that to 0 lets the one
      // range check below reject it along with real small numbers.
      try {
        enteredYear = Integer.parseInt(yearField.getString());
      } catch (NumberFormatException ex) {
        enteredYear = 0;
      }
      // Years below 100 are refused, and so is 0 from a failed parse; the alert stays up for 5000
      // ms and then returns to the entry form with the typed text kept.
      if(enteredYear < 100) {
        errorAlert.setTimeout(5000);
        Display.getDisplay(this).setCurrent(
                                     errorAlert, form);
        return;
      }
      // The style is stored only after the year has passed the check, so a rejected entry leaves
      // both year and newStyle unchanged.
      if (styleGroup.getSelectedIndex() == 1) {
        newStyle = false;
      } else {
        newStyle = true;
      }
      year = enteredYear;
      showCalendar();
    }
  }

  // основной метод программы
  private void showCalendar() {
    String ncstr = "Благовещение:";
    int n = year; // сам год
    // The remainders by 19 and by 28 pick one entry from each table below; g has 19 entries and V
    // has 28, so both indexes stay in range for any non-negative year.
    int nm1 = n % 19;     // вычеты
    int nm4 = n % 28;
    int g[] = { 36, 25, 44, 33, 22, 41, 30, 49, 38,
                27, 46, 35, 24, 43, 32, 21, 40, 29, 48 };
    int V[] = {1,2,3,4,6, 0,1,2,4,5,6, 0,2,3,4,5, 0,
               1,2,3,5, 6,0,1,3, 4,5,6};
    // первое число из таблицы по остатку от деления на 19
    int eaprdn = g[nm1];
    // день недели
    int dayweek = (g[nm1] + V[nm4]) % 7;
    // Turning 0 into 7 keeps dayweek in 1..7, so Easter lands 1 to 7 days after the g entry and
    // never on it. Worked for 2011: 2011 % 19 = 16 gives 40, 2011 % 28 = 23 gives 1, (40 + 1) % 7
    // = 6, and 40 + 8 - 6 = 42, which is 11 April when 1 stands for 1 March.
    if(dayweek == 0) dayweek = 7;
    // день Пасхи, считая от начала марта
    int eaprdn2 = eaprdn + 8 - dayweek;
    // день Пасхи по юлианскому счету, по нему определяется Благовещение
    int n2 = eaprdn2;
    // для нового стиля прибавляем разницу между юлианским
    // и григорианским календарями
    if(newStyle) {
      // From here on the dates are new-style day counts. dateString reads them with Gregorian
      // February lengths from 1583 on, because daysInMonth follows newStyle as calendarDifference
      // does.
      eaprdn2 = eaprdn2 + calendarDifference(year);
    }
    // Each date below is an offset from Easter handed to dateString. For 2011 new style, 42 + 13 =
    // 55 is 24 April, and 55 - 70 = -15 gives 13 February as the start of the Triodion.
    form = new Form("Пасхалия " + year);
    form.append (new StringItem(
                   "Начало Триоди:",
                   dateString(year, eaprdn2 - 70)));
    form.append (new StringItem(
                   "Начало поста:",
                   dateString(year, eaprdn2 - 48)));
    // Благовещение до Входа в Иерусалим
    if(n2 > 31) {
      form.append(new StringItem(
                    ncstr, weekDayName(n2)));
    }
    form.append (new StringItem(
                   "Вход в Иерусалим:",
                   dateString(year, eaprdn2 - 7)));
    // Благовещение на Страстной седмице
    if(n2 >= 26 && n2 <= 31) {
      form.append (new StringItem(
                     ncstr, weekDayName(n2)));
    }
    form.append (new StringItem(
                   "ПАСХА:", dateString(year, eaprdn2)));
    // Благовещение в день Пасхи или после нее
    if(n2 < 26) {
      form.append (new StringItem(
                     ncstr, weekDayName(n2)));
    }
    form.append (new StringItem("Вознесение:",
                   dateString(year, eaprdn2 + 39)));
    form.append (new StringItem("Пятидесятница:",
                   dateString(year, eaprdn2 + 49)));
    form.setCommandListener(this);
    // Next is withheld at 9999, the largest year the four-digit entry field can hold.
    if(year < 9999) form.addCommand(nextCommand);
    form.addCommand(dateCommand);
    form.addCommand(infoCommand);
    form.addCommand(aboutCommand);
    form.addCommand(exitCommand);
    Display.getDisplay(this).setCurrent(form);
  }

  // информация из системных пунктов
  private String propertyLine (String key, String label) {
    // Reads the system property once; an absent property adds nothing, otherwise one line made of
    // the label, the current sign separator and the value, so the result depends on which section
    // of showInfo is running.
    String property;
    if ((property = System.getProperty(key)) != null)
      {
        return label + sign + property + "\n";
      }
    return "";
  }

  // информация из системных атрибутов
  private static String featureLine (String key, String label) {
    // Adds an indented label, without any value, only when the property equals the string true; an
    // absent property or any other value adds nothing.
    String property;
    if ((property = System.getProperty(key)) != null
        && property.equals("true")) {
      return "  " + label + "\n";
    }
    return "";
  }

  // информация из системных свойств 3D
  private static String graphicsFeatureLine (
    String key, String label) {
    // Looks the key up in the Graphics3D properties table rather than in the system properties,
    // and lists the label when the entry's string form is true; showInfo calls it only after the
    // Graphics3D class has been found.
    String property;
    if ((property =
           Graphics3D.getProperties().get(key).
                                       toString())
        != null && property.equals("true")) {
      return "  " + label + "\n";
    }
    return "";
  }

  // версия не ниже заданной?
  private static boolean compareVer(
    String testVer, String baseVer) {
    // Returns whether testVer is at least baseVer by comparing, as integers, the part before the
    // first dot, then the part after it, then any third part. Both strings need a dot and numeric
    // parts, or substring or parseInt throws. Example: 1.1.1 against 1.1 has equal first and
    // second parts and the base has no third part, so the result is true.
    String testVerHi =
      testVer.substring(0, testVer.indexOf('.'));
    String testVerLow =
      testVer.substring(testVer.indexOf('.') + 1);
    String baseVerHi =
      baseVer.substring(0, baseVer.indexOf('.'));
    String baseVerLow =
      baseVer.substring(baseVer.indexOf('.') + 1);
    if(Integer.parseInt(testVerHi) >
       Integer.parseInt(baseVerHi)) {
      return true;
    } else if(Integer.parseInt(testVerHi) <
              Integer.parseInt(baseVerHi)) {
      return false;
    } else {
      String testVerLowHi, testVerLowLow;
      if(testVerLow.indexOf(".") > 0) {
        testVerLowHi = testVerLow.substring(
          0, testVerLow.indexOf('.'));
        testVerLowLow = testVerLow.substring(
          testVerLow.indexOf('.') + 1);
      } else {
        testVerLowHi = testVerLow;
        testVerLowLow = "";
      }
      String baseVerLowHi, baseVerLowLow;
      if(baseVerLow.indexOf(".") > 0) {
        baseVerLowHi = baseVerLow.substring(
          0, baseVerLow.indexOf('.'));
        baseVerLowLow = baseVerLow.substring(
          baseVerLow.indexOf('.') + 1);
      } else {
        baseVerLowHi = baseVerLow;
        baseVerLowLow = "";
      }
      if(Integer.parseInt(testVerLowHi) >
         Integer.parseInt(baseVerLowHi)) {
        return true;
      } else if(
        Integer.parseInt(testVerLowHi) <
        Integer.parseInt(baseVerLowHi)) {
        return false;
      } else {
        // A base without a third part is met once the first two parts are equal. A test without a
        // third part counts as 0 against a base that has one, so 2.0 against 2.0.1 gives false.
        if(baseVerLowLow == "") {
          return true;
        } else {
          if(testVerLowLow == "") {
            testVerLowLow = "0";
          }
          if(Integer.parseInt(testVerLowLow) >=
             Integer.parseInt(baseVerLowLow)) {
            return true;
          } else {
            return false;
          }
        }
      }
    }
  }

  // определяем версию из системных свойств
  private boolean propertyOK (String key,
                              String ver) {
    // True only when the property exists and compareVer finds its value at least the required
    // version; a missing property counts as unsupported.
    String property;
    if ((property = System.getProperty(key)) != null)
      {
        if(ver == "") ver = "1.0";
        return compareVer(property, ver);
      }
    return false;
  }
  
  // формируем список свойств
  private void showInfo() {
    // Builds one long text of device facts in a StringBuffer, taken from system properties,
    // display queries and class lookups in a fixed order, and shows it as a single small-font item
    // with only Back.
    form = new Form("Информация");
    // propertyLine reads this separator, so it has to be set before the first call; it changes to
    // " - " for the API list and back again afterwards.
    sign = ": ";
    StringBuffer buf = new StringBuffer();
    
	/* первые пункты */
    buf.append(propertyLine("microedition.platform",
                            "Модель"));
    buf.append(propertyLine("microedition.configuration",
                            "Конфигурация"));
    buf.append(propertyLine("microedition.profiles",
                            "  профиль"));
    buf.append(propertyLine("microedition.locale",
                            "Язык"));
    buf.append(propertyLine("microedition.encoding",
                            "  кодировка"));
    
    // экран
    FullScreenCanvas canvas = new FullScreenCanvas();
    // The canvas is created only to read its width and height, which are reported as the screen
    // size.
    int sw = canvas.getWidth(), sh = canvas.getHeight();
    buf.append("Экран: " + sw + " x " + sh + " точек\n");
    String colors;
    
    // если цветной экран
    if(Display.getDisplay(this).isColor() == true)
    {
      // the number of colors
      int numColors = Display.getDisplay(this)
                             .numColors();
      colors = "" + numColors;
      // Common palette sizes are shortened to thousands or millions; any other count is shown as
      // the plain number.
      if(numColors == 4096) colors = "4 тыс.";
      if(numColors == 32768) colors = "32 тыс.";
      if(numColors == 65536) colors = "65 тыс.";
      if(numColors == 262144) colors = "262 тыс.";
      if(numColors == 16777216) colors = "16 млн.";
      buf.append("  палитра: " + colors +
                 " цветов\n");
      int alphaLevels;
      // Alpha levels are listed only when there are more than two.
      if ((alphaLevels = Display.getDisplay(this)
          .numAlphaLevels()) > 2) {
        buf.append("  прозрачность: " +
          alphaLevels + "\n");
      }
    }
    else // монохромный экран
    {
      buf.append("  палитра: ч/б экран\n");
    }
    buf.append(propertyLine("microedition.deviceid.imei", "IMEI"));
    buf.append(propertyLine("microedition.subscriberid.imsi", "IMSI"));
    buf.append(propertyLine("microedition.subscriberid.msisdn", "Номер"));
    buf.append(propertyLine("microedition.jtwi.version", "Спецификация JTWI"));
    buf.append(propertyLine("microedition.msa.version", "Спецификация MSA"));

	/* проверка спецификаций */
    String[] msa10sub = {
      "microedition.pim.version",
      "microedition.io.file.FileConnection.version",
      "bluetooth.api.version", "obex.api.version",
      "microedition.media.version",
      "wireless.messaging.version",
      "microedition.m3g.version",
      "microedition.m2g.version",
    };
    String[] msa10subVer = {
      "1.0", "1.0", "1.1", "1.1", "1.1", "2.0", "1.1",
      "1.0"
    };
    String[] msa10 = {
      "xml.jaxp.subset.version",
      "xml.rpc.subset.version",
      "microedition.satsa.apdu.version",
      "microedition.satsa.crypto.version",
      "microedition.satsa.pki.version",
      "microedition.location.version",
      "microedition.sip.version",
      "microedition.chapi.version",
      "microedition.payment.version",
      "microedition.amms.version",
      "microedition.global.version"
    };
    String[] msa10Ver = {
      "1.0", "1.0", "1.0", "1.0", "1.0", "1.0", "1.0.1",
      "1.0", "1.1", "1.0", "1.0"
    };
    // conf counts a configuration of at least 1.1 and a profile of at least 2.1, reading the text
    // after the first dash of each property, so it is 0, 1 or 2; it is the starting point for the
    // MSA 1 subset and MSA 2 Entry scores.
    int conf = 0;
    String prop = System.getProperty(
                   "microedition.configuration");
    prop = prop.substring(prop.indexOf("-") + 1);
    if(compareVer(prop, "1.1") == true) conf++;
    prop = System.getProperty("microedition.profiles");
    prop = prop.substring(prop.indexOf("-") + 1);
    if(compareVer(prop, "2.1") == true) conf++;
    int msa10sub_cop = conf;
    for(int k = 0; k < msa10sub.length; k++)
    {
      if(propertyOK(msa10sub[k], msa10subVer[k]) == true)
      {
        msa10sub_cop++;
      }
    }

    // The subset score is conf plus up to eight APIs, ten in all, so multiplying by 10 gives the
    // exact percentage.
    buf.append("  MSA 1.0 Subset" + sign +
      msa10sub_cop + "/10" +
      " (" + msa10sub_cop * 10 + "%)\n");
    // The full MSA 1.0 score continues from the subset count with eleven more APIs, out of 21;
    // integer division truncates the percentage, so 15 of 21 shows 71%.
    int msa10_cop = msa10sub_cop;
    for(int k = 0; k < msa10.length; k++)
    {
      if(propertyOK(msa10[k], msa10Ver[k]) == true)
      {
        msa10_cop++;
      }
    }
    buf.append("  MSA 1.0" + sign + msa10_cop + "/21" +
      " (" + msa10_cop * 100 / 21 + "%)\n");

    String[] msa11sub = {
      "microedition.pim.version",
      "microedition.io.file.FileConnection.version",
      "bluetooth.api.version", "obex.api.version",
      "microedition.media.version",
      "wireless.messaging.version",
      "microedition.m3g.version",
      "microedition.m2g.version",
    };
    String[] msa11subVer = {
      "1.0", "1.0", "1.1", "1.1", "1.2", "2.0", "1.1",
      "1.1"
    };
    String[] msa11 = {
      "xml.jaxp.subset.version",
      "xml.rpc.subset.version",
      "microedition.satsa.apdu.version",
      "microedition.satsa.crypto.version",
      "microedition.satsa.pki.version",
      "microedition.location.version",
      "microedition.sip.version",
      "microedition.chapi.version",
      "microedition.amms.version",
      "microedition.global.version"
    };
    String[] msa11Ver = {
      "1.0", "1.0", "1.0", "1.0", "1.0", "1.0", "1.0",
      "1.0", "1.1", "1.0"
    };
    int msa11sub_cop = conf;
    for(int k = 0; k < msa11sub.length; k++)
    {
      if(propertyOK(msa11sub[k], msa11subVer[k]) == true)
      {
        msa11sub_cop++;
      }
    }
    buf.append("  MSA 1.1 Subset" + sign +
      msa11sub_cop + "/10" +
      " (" + msa11sub_cop * 10 + "%)\n");
    // Ten more APIs on top of the MSA 1.1 subset count give a maximum of 20.
    int msa11_cop = msa11sub_cop;
    for(int k = 0; k < msa11.length; k++)
    {
      if(propertyOK(msa11[k], msa11Ver[k]) == true)
      {
        msa11_cop++;
      }
    }
    buf.append("  MSA 1.1" + sign + msa11_cop + "/20" +
      " (" + msa11_cop * 100 / 20 + "%)\n");

    String[] msa2e = {
      "microedition.pim.version",
      "microedition.io.file.FileConnection.version",
      "bluetooth.api.version", "obex.api.version",
      "microedition.media.version",
      "wireless.messaging.version",
      "microedition.global.version",
      "microedition.sensor.version"
    };
    String[] msa2eVer = {
      "1.0", "1.0", "1.1", "1.1", "1.2", "2.0", "1.0",
      "1.1"
    };
    // Entry starts again from conf and adds eight APIs, for a maximum of 10.
    int msa2e_cop = conf;
    for(int k = 0; k < msa2e.length; k++)
    {
      if(propertyOK(msa2e[k], msa2eVer[k]) == true)
      {
        msa2e_cop++;
      }
    }
    buf.append("  MSA 2 Entry" + sign + msa2e_cop +
      "/10" + " (" + msa2e_cop * 10 +
      "%)\n");

    String[] msa2 = {
      "microedition.m3g.version",
      "microedition.m2g.version",
      "microedition.satsa.apdu.version",
      "microedition.chapi.version",
      "microedition.location.version",
      "microedition.amms.version",
      "microedition.khronos.opengles.version",
      "microedition.contactless.version",
      "microedition.theme.version",
      "microedition.broadcast.version",
      "microedition.xmlapi.version"
    };
    String[] msa2Ver = {
      "2.0", "2.0", "1.0", "1.0", "2.0", "1.1", "1.0",
      "1.0", "1.0", "1.0", "1.0"
    };
    // Standard removes conf from the Entry count and instead checks configuration 1.1.1 and
    // profile 3.0, then adds eleven APIs: 8 + 2 + 11 = 21.
    int msa2_cop = msa2e_cop - conf;
    prop = System.getProperty("microedition.configuration");
    prop = prop.substring(prop.indexOf("-") + 1);
    if(compareVer(prop, "1.1.1") == true) msa2_cop++;
    prop = System.getProperty("microedition.profiles");
    prop = prop.substring(prop.indexOf("-") + 1);
    if(compareVer(prop, "3.0") == true) msa2_cop++;
    for(int k = 0; k < msa2.length; k++)
    {
      if(propertyOK(msa2[k], msa2Ver[k]) == true)
      {
        msa2_cop++;
      }
    }
    buf.append("  MSA 2 Standart" + sign + msa2_cop +
      "/21" +
      " (" + msa2_cop * 100 / 21 + "%)\n");

    String[] msa2_a = {
      "xml.jaxp.subset.version",
      "xml.rpc.subset.version",
      "microedition.satsa.crypto.version",
      "microedition.satsa.pki.version",
      "microedition.sip.version",
      "microedition.ims.version",
      "fluid.version"
    };
    String[] msa2_aVer = {
      "1.0", "1.0", "1.0", "1.0", "1.1", "1.0", "1.0"
    };
    // Advanced keeps adding to the same msa2_cop with seven more APIs, for a maximum of 28, so it
    // has to run after the Standard line has been written.
    for(int k = 0; k < msa2_a.length; k++)
    {
      if(propertyOK(msa2_a[k], msa2_aVer[k]) == true)
      {
        msa2_cop++;
      }
    }
    buf.append("  MSA 2 Advanced" + sign + msa2_cop +
      "/28" +
      " (" + msa2_cop * 100 / 28 + "%)\n");

    /* выводим дополнительные возможности */
    sign = " - ";
    
    // файловые связи
    buf.append(propertyLine
        ("microedition.io.file.FileConnection.version",
        "File Connection"));
    // личные информационные менеджеры
    buf.append(propertyLine("microedition.pim.version", "PIM"));
    // поддержка Bluetooth
    String blue = null;
    // This block and the similar ones below prefer the version property; without it, finding the
    // API class still adds the name without a version, and finding neither adds nothing.
    if ((blue = System.getProperty("bluetooth.api.version")) != null)
    {
      blue = "Bluetooth" + " - " + blue + "\n";
    }
    else
    {
      try
      {
        // проверяем наличие класса Bluetooth
        Class.forName("javax.bluetooth.DeviceClass");
        blue = "Bluetooth" + "\n";
      }
      catch (ClassNotFoundException e)
      {
      }
    }
    if (blue != null)
    {
      buf.append(blue);
    }
    // поддержка OBEX
    String obex = null;
    if ((obex = System.getProperty("obex.api.version")) != null)
    {
      obex = "OBEX" + " - " + obex + "\n";
    }
    else
    {
      try
      {
        // проверяем наличие пакета OBEX
        Class.forName("javax.obex.ResponseCodes");
        obex = "OBEX" + "\n";
      }
      catch (ClassNotFoundException e)
      {
      }
    }
    if (obex != null)
    {
      buf.append(obex);
    }
    // поддержка речи
    buf.append(propertyLine("speech.api.version", "Speech"));
    // поддержка медиа
    buf.append(propertyLine("microedition.media.version", "Mobile Media"));
    buf.append(featureLine("supports.mixing", "Mixing"));
    buf.append(featureLine
               ("supports.audio.capture", "Audio capture"));
    buf.append(featureLine
               ("supports.video.capture", "Video capture"));
    buf.append(featureLine
               ("supports.recording", "Recording"));
    // поддержка обмена сообщениями
    String messageAPI = null;
    if ((messageAPI = System.getProperty("wireless.messaging.version")) != null)
    {
      messageAPI = "Wireless Messaging" + " - " + messageAPI + "\n";
    }
    else
    {
      try
      {
        // проверяем наличие пакета обмена сообщениями
        Class.forName("javax.wireless.messaging.Message");
        messageAPI = "Wireless Messaging" + "\n";
      }
      catch (ClassNotFoundException e)
      {
      }
    }
    // The SMSC line is joined to the messaging entry before that entry is appended, so both appear
    // together.
    if (System.getProperty("wireless.messaging.sms.smsc") != null)
    {
      messageAPI += "  шлюз SMS: " +
              System.getProperty("wireless.messaging.sms.smsc") + "\n";
    }
    if (messageAPI != null)
    {
      buf.append(messageAPI);
    }
    // поддержка веб услуг
    try
    {
      // проверяем наличие парсера SAX
      Class.forName("javax.xml.parsers.SAXParser");
      buf.append("Web Services\n");
    }
    catch (ClassNotFoundException e)
    {
    }
    buf.append(propertyLine("xml.jaxp.subset.version", "  JAXP"));
    buf.append(propertyLine("xml.rpc.subset.version", "  RPC"));

    // поддержка безопасности
    try
    {
      // проверяем наличие пакета криптографии
      Class.forName("javax.crypto.Cipher");
      buf.append("Security and Trust\n");
    }
    catch (ClassNotFoundException e)
    {
    }
    buf.append(propertyLine("microedition.satsa.apdu.version",
                            "  APDU"));
    buf.append(propertyLine("microedition.satsa.crypto.version",
                            "  Crypto"));
    buf.append(propertyLine("microedition.satsa.pki.version",
                            "  PKI"));
    buf.append(propertyLine("microedition.sip.version", "SIP"));
    buf.append(propertyLine("microedition.chapi.version",
                            "Content Handler"));
    buf.append(propertyLine("microedition.payment.version",
                            "Payment"));
    buf.append(propertyLine("microedition.amms.version",
                            "Advanced Multimedia"));
    buf.append(propertyLine("microedition.global.version",
                            "Internationalization"));
    // возможности подключения Open GL
    String openGL = null;
    if ((openGL = System.getProperty("microedition.khronos.opengles.version")) != null)
    {
      openGL = "OpenGL ES" + " - " + openGL + "\n";
    }
    else
    {
      try
      {
        // проверяем наличие класса OpenGL ES
        Class.forName("javax.microedition.khronos.opengles.GL");
        openGL = "OpenGL ES" + "\n";
      }
      catch (ClassNotFoundException e)
      {
      }
    }
    if (openGL != null)
    {
      buf.append(openGL);
    }
    buf.append(propertyLine("microedition.telephony.version", "Telephony"));
    buf.append(propertyLine("microedition.sensor.version",
                            "Mobile Sensor"));
    // The sensor class is looked up first so that SensorCatalog is built only when that API is
    // present; each index below sensorCount() adds one indented line.
    try
    {
      // по-возможности используем службу сенсоров
      Class.forName("javax.microedition.sensor.SensorManager");
      SensorCatalog sensors = new SensorCatalog();
      for (int cc = 0; cc < sensors.sensorCount(); cc++)
      {
        buf.append("  " + sensors.getQuantityName(cc)
                   + "\n");
      }
    }
    catch (ClassNotFoundException e)
    {
    }
    buf.append(propertyLine("microedition.contactless.version",
                            "Contactless"));
    buf.append(propertyLine("microedition.theme.version",
                            "UI Customization"));
    buf.append(propertyLine("microedition.broadcast.version",
                            "Broadcast Service"));
    buf.append(propertyLine("microedition.xmlapi.version", "XML"));
    buf.append(propertyLine("microedition.ims.version",
                            "IP Multimedia"));
    buf.append(propertyLine("fluid.version", "XML UI"));
    buf.append(propertyLine("microedition.m2g.version",
                            "Vector Graphics"));
    if ((prop = System.getProperty("microedition.m2g.svg.version")) !=
        null)
    {
      prop = "  профиль SVG: " + prop + " " +
             System.getProperty("microedition.m2g.svg.baseProfile") + "\n";
      buf.append(prop);
    }
    buf.append(propertyLine
               ("microedition.m2g.vectorgraphics.version",
                "Advanced Vector Graphics"));
    buf.append(propertyLine("microedition.location.version", "Location"));
    buf.append(propertyLine("microedition.m3g.version",
                            "Mobile 3D Graphics"));
    // This lookup guards the Graphics3D property reads in graphicsFeatureLine.
    try
    {
      // по-возможности используем дополнения 3D
      Class.forName("javax.microedition.m3g.Graphics3D");
      buf.append(graphicsFeatureLine("supportAntialiasing",
                                     "Antialiasing"));
      buf.append(graphicsFeatureLine("supportTrueColor",
                                     "TrueColor"));
      buf.append(graphicsFeatureLine("supportDithering",
                                     "Dithering"));
      buf.append(graphicsFeatureLine("supportMipmapping",
                                     "Mipmapping"));
      buf.append(graphicsFeatureLine("supportPerspectiveCorrection",
                                     "Perspective correction"));
      buf.append(graphicsFeatureLine("supportLocalCameraLighting",
                                     "Local camera lighting"));
    }
    catch (ClassNotFoundException e)
    {
    }
    // Switches back to the colon separator for the remaining lines, and that is the value the next
    // showInfo call finds before it sets sign again.
    sign = ": ";
    // информация про платформу
    buf.append(propertyLine("os.name", "Платформа"));
    buf.append(propertyLine("os.arch", "  архитектура"));
    buf.append(propertyLine("os.version", "  версия"));
    // поддержка других устройств различными фирмами
    buf.append(propertyLine("device.manufacturer",
                            "Производитель"));
    buf.append(propertyLine("device.model", "  модель"));
    buf.append(propertyLine("software.version", "  версия"));

	/* устройства по производителям.
	   проверяем по существующим классам */
    try
    {
      // проверяем наличие библиотеки eSWT
      Class.forName("org.eclipse.swt.SWT");
      buf.append("eSWT\n");
    }
    catch (ClassNotFoundException e)
    {
    }
    try
    {
      // проверяем наличие 3D от Mascot Capsule
      Class.forName("com.mascotcapsule.micro3d.v3.Graphics3D");
      buf.append("Mascot 3D\n");
    }
    catch (ClassNotFoundException e)
    {
    }
    try
    {
      // проверяем наличие IAP Info
      Class.forName("com.nokia.mid.iapinfo.AccessPoint");
      buf.append("IAP Info\n");
    }
    catch (ClassNotFoundException e)
    {
    }
    try
    {
      // проверяем наличие библиотеки LWUIT
      Class.forName("com.sun.lwuit.Display");
      buf.append("LWUIT\n");
    }
    catch (ClassNotFoundException e)
    {
    }
    // LG
    buf.append(propertyLine("com.lge.imei", "IMEI"));
    buf.append(propertyLine("com.lge.imsi", "IMSI"));
    buf.append(propertyLine("com.lge.net.cmcc", "Код страны"));
    buf.append(propertyLine("com.lge.net.cmnc", "Код сети"));
    buf.append(propertyLine("com.lge.net.cellid", "Код соты"));
    buf.append(propertyLine("com.lge.net.rssi", "Уровень сигнала"));
    buf.append(propertyLine("com.lge.batterylevel", "Заряд батареи"));
    // Nokia UI
    String nokiaUI = null;
    if ((nokiaUI =
         System.getProperty("com.nokia.mid.ui.version")) != null)
    {
      nokiaUI = "Nokia UI" + " - " + nokiaUI + "\n";
    }
    else
    {
      try
      {
        // проверяем наличие API Nokia UI
        Class.forName("com.nokia.mid.ui.DeviceControl");
        nokiaUI = "Nokia UI" + "\n";
      }
      catch (ClassNotFoundException e)
      {
      }
    }
    if (nokiaUI != null)
    {
      buf.append(nokiaUI);
    }
    // серия Nokia
    buf.append(propertyLine("com.nokia.mid.imei", "IMEI"));
    buf.append(propertyLine("com.nokia.mid.imsi", "IMSI"));
    buf.append(propertyLine("com.nokia.mid.productcode", "Код продукта"));
    buf.append(propertyLine("com.nokia.mid.countrycode", "Код страны"));
    buf.append(propertyLine("com.nokia.mid.networkid", "Код сети"));
    buf.append(propertyLine("com.nokia.mid.lac", "Местоположение"));
    buf.append(propertyLine("com.nokia.mid.cellid", "Код соты"));
    buf.append(propertyLine("com.nokia.mid.msisdn", "Номер"));
    buf.append(propertyLine("com.nokia.mid.networksignal", "Уровень сигнала"));
    buf.append(propertyLine("com.nokia.mid.batterylevel", "Заряд батареи"));
    // свободной памяти
    if ((prop = System.getProperty("com.nokia.memoryramfree")) != null)
    {
      // The property is parsed as a whole number of bytes and divided by 1048576, that is 2^20,
      // which truncates to whole megabytes.
      buf.append("Свободно памяти: " + (Integer.parseInt(prop) / 1048576) +
                 " Мб\n");
    }
    // Платформа java
    buf.append(propertyLine("com.sonyericsson.java.platform",
                            "Платформа Java"));
    // идентификатор устройства
    buf.append(propertyLine("com.sonyericsson.imei", "IMEI"));
    buf.append(propertyLine("com.sonyericsson.net.cmcc", "Код страны"));
    buf.append(propertyLine("com.sonyericsson.net.cmnc", "Код сети"));
    buf.append(propertyLine("com.sonyericsson.net.serviceprovider", "Оператор"));
    buf.append(propertyLine("com.sonyericsson.net.networkname", "Сеть"));
    buf.append(propertyLine("com.sonyericsson.net.rat", "Радиодоступ"));
    buf.append(propertyLine("com.sonyericsson.net.lac", "Местоположение"));
    buf.append(propertyLine("com.sonyericsson.net.cellid", "Код соты"));
    // An empty label keeps the whole list as one text item, and the small system font from the
    // field lets more lines fit on the screen.
    StringItem info = new StringItem("", buf.toString());
    info.setFont(font);
    form.append(info);
    form.setCommandListener(this);
    form.addCommand(backCommand);
    Display.getDisplay(this).setCurrent(form);
  }

  // выдаем день недели
  private static String weekDayName(int n) {
    // Names the day on which the Annunciation falls, given n, the Julian Easter day counted from 1
    // March. The labels move back one day per unit of n, so the feast lies n - 25 days before
    // Easter, with n = 25 being Easter itself.
    String days[] = { "понедельник", "вторник",
                      "среда", "четверг",
                      "пятница", "суббота"  };
    switch(n) {
      case 24 : return "Светлый понедельник";
      case 23 : return "Светлый вторник";
      case 22 : return "Светлая среда";
      case 25 : return "ПАСХА";
      case 31 : return "Великий понедельник";
      case 30 : return "Великий вторник";
      case 29 : return "Великая среда";
      case 28 : return "Великий четверг";
      case 27 : return "Великая пятница";
      case 26 : return "Великая суббота";
      case 33 : return "Лазарева суббота";
      case 32 : return "Неделя ваий";
      case 39 : return "Неделя 5-я поста";
      case 46 : return "Неделя 4-я поста";
      case 53 : return "Неделя 3-я поста";
    }
    // Other values use the formula: for n = 34, (34 - 5) % 7 = 1 gives days[4], Friday, and (34 -
    // 32) / 7 = 0 gives week 6. Sundays have (n - 5) % 7 = 6, which would index -1, so 39, 46 and
    // 53 are handled above; with n at most 56 the week number stays at 3 or more.
    return days[5 - (n - 5) % 7] + " " +
           (6 - (n - 32)/7) + "-й седмицы";
  }

  // разница в днях между юлианским и григорианским календарями
  private int calendarDifference(int y) {
    // Returns 0 before 1583, so both styles give the same dates there. From 1583 the gap starts at
    // 10 and grows by one for each century year from 1600 up to the year field that is not a
    // multiple of 400: for 2011 these are 1700, 1800 and 1900, giving 13, and for 2100 the result
    // is 14.
    if(y < 1583) {
      return 0;
    } else {
      int difference = 10;
      for(int i = 1600; i <= year; i += 100) {
        if(i % 400 != 0) difference++;
      }
      return difference;
    }
  }

  // число дней в месяце
  private int daysInMonth(int year, int month) {
    // month is 0-based, with January as 0, and only February varies. In the old style, or before
    // 1583, every fourth year is a leap year; in the new style from 1583 the century rule applies,
    // so 1900 has 28 days in the new style and 29 in the old.
    int dim[] = { 31, 28, 31, 30, 31, 30, 31, 31,
                  30, 31, 30, 31                    };
    if(dim[month] == 28) {
      if(year%4 != 0)  return 28;
      if(!newStyle || year < 1583) return 29; // старое исчисление
      if(year%400==0)  return 29;
      if(year%100==0)  return 28;
      return 29;
    } else {
      return dim[month];
    }
  }

  // представляем дату
  private String dateString(int year, int day) {
    // day counts from 1 March as 1. Positive values move forward month by month, each time
    // subtracting that month's length: for 55 in 2011, 55 - 31 = 24 fits in April, giving 24
    // апреля. monthName runs only from January to August.
    String monthName[] = { "января",   "февраля",
                           "марта",    "апреля",
                           "мая",      "июня",
                           "июля",     "августа" };
    int month = 2; //  март (счет идет с 0-го месяца)
    if(day > 0) {
      while(day>daysInMonth(year,month)) {
        day = day - daysInMonth(year,month);
        month++;
      }
    } else {
      // заход на 0 и минус дни
      month = 1;
      // Zero and negative days go back into February, and if the result is still not positive,
      // into January with its 31 days: -15 in 2011 becomes -15 + 28 = 13 February.
      day = day + daysInMonth(year, month);
      if(day <= 0) {
        month = 0;
        day = day + 31;
      }
    }
    return ""+day + " " + monthName[month];
  }
}

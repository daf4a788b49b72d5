/*
 * Drives the Paska MIDlet inside MicroEmulator's headless host. Each test starts a fresh MIDlet,
 * looks up soft-key commands by label on the current screen, fires them through DisplayAccess and
 * polls until a different Displayable is shown. Forms are read back as plain text and compared
 * with expected paschalion dates, alerts, device information and MSA tallies. The Save tests call
 * the settings helper directly. The MSA test sets system properties before opening the information
 * screen and puts them back afterwards.
 */
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Config;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Starts the Paska MIDlet in MicroEmulator's headless host and drives it as its soft keys do.
 */
public class PaskaTest {

  /**
   * Read from the clock each time an instance is made, and JUnit makes one per test, so the start
   * screen's year is compared with the current year.
   */
  private final int year = Calendar.getInstance().get(Calendar.YEAR);

  private MIDlet midlet;

  private DisplayAccess display;

  @BeforeClass
  public static void setUpHost() {
    // the device's system properties, which the window's host sets and Headless does not
    Config.loadConfig(null, null);
  }

  @Before
  public void startMIDlet() throws InterruptedException {
    Headless.main(new String[] { "--appclassloader", "system", "Paska" });
    midlet = MIDletBridge.getCurrentMIDlet();
    display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    // The display starts with nothing current, so waiting while null is shown waits for the
    // MIDlet's first screen.
    waitWhileShown(null);
  }

  /**
   * Polls every 20 ms for at most 250 rounds, about 5 seconds. The final assertion makes a timeout
   * fail the test instead of letting it go on with the old screen.
   */
  private void waitWhileShown(Displayable shown) throws InterruptedException {
    for (int i = 0; i < 250 && display.getCurrent() == shown; i++) {
      Thread.sleep(20);
    }
    assertNotSame(shown, display.getCurrent());
  }

  /**
   * Matches labels exactly against the current screen's commands. It returns null when none
   * matches, which tests use to check that a command is absent.
   */
  private Command command(String label) {
    Vector commands = display.getCurrentUI().getCommandsUI();
    for (int i = 0; i < commands.size(); i++) {
      Command c = ((CommandUI) commands.elementAt(i)).getCommand();
      if (c.getLabel().equals(label)) {
        return c;
      }
    }
    return null;
  }

  /**
   * Remembers the current screen before firing, so the wait can tell when it has changed. A
   * command that leaves the same screen shown fails by timeout.
   */
  private Displayable press(String label) throws InterruptedException {
    Displayable shown = display.getCurrent();
    Command c = command(label);
    assertNotNull(label, c);
    display.commandAction(c, shown);
    waitWhileShown(shown);
    return display.getCurrent();
  }

  // the shown form: its title, then "label text" for each item
  private String screen() {
    // Assumes every item is a StringItem. An Alert or a form with input fields would make the
    // casts throw.
    Form form = (Form) display.getCurrent();
    StringBuffer buf = new StringBuffer(form.getTitle());
    for (int i = 0; i < form.size(); i++) {
      StringItem item = (StringItem) form.get(i);
      buf.append("\n" + item.getLabel() + " " + item.getText());
    }
    return buf.toString();
  }

  // Дата → Перейти with the year typed and the style chosen (0 новый, 1 старый)
  private String paschalion(String typed, int style) throws InterruptedException {
    // On the date form, item 0 is the year field and item 1 is the style choice.
    Form form = (Form) press("Дата");
    ((TextField) form.get(0)).setString(typed);
    ((ChoiceGroup) form.get(1)).setSelectedIndex(style, true);
    press("Перейти");
    return screen();
  }

  @Test
  public void startShowsThisYearInNewStyle() throws InterruptedException {
    String start = screen();
    assertTrue(start.startsWith("Пасхалия " + year + "\nНачало Триоди: "));
    String[] labels = { "Начало поста:", "Благовещение:", "Вход в Иерусалим:", "ПАСХА:",
                        "Вознесение:", "Пятидесятница:" };
    for (int i = 0; i < labels.length; i++) {
      assertTrue(labels[i], start.indexOf("\n" + labels[i] + " ") > 0);
    }
    String[] commands = { "Далее", "Дата", "Информация", "О программе", "Выход" };
    for (int i = 0; i < commands.length; i++) {
      assertNotNull(commands[i], command(commands[i]));
    }
    // Going to this year in new style must reproduce the start screen exactly, so the start screen
    // uses new style.
    assertEquals(start, paschalion("" + year, 0));
  }

  @Test
  public void nextShowsTheNextYearUntil9999() throws InterruptedException {
    press("Далее");
    assertTrue(screen().startsWith("Пасхалия " + (year + 1) + "\n"));
    // Reaches 9998 through the form, since stepping there with Далее would take thousands of
    // presses.
    paschalion("9998", 0);
    press("Далее");
    assertTrue(screen().startsWith("Пасхалия 9999\n"));
    // At 9999 the Далее command is no longer offered.
    assertNull(command("Далее"));
  }

  @Test
  public void goShowsTheTypedYearInTheChosenStyle() throws InterruptedException {
    assertEquals("Пасхалия 2011\nНачало Триоди: 31 января\nНачало поста: 22 февраля"
                 + "\nБлаговещение: четверг 5-й седмицы\nВход в Иерусалим: 4 апреля"
                 + "\nПАСХА: 11 апреля\nВознесение: 20 мая\nПятидесятница: 30 мая",
                 paschalion("2011", 1));
    // For 2011, new-style Easter is 24 April and old-style Easter is 11 April, the 13-day gap
    // between the calendars in that year.
    assertEquals("Пасхалия 2011\nНачало Триоди: 13 февраля\nНачало поста: 7 марта"
                 + "\nБлаговещение: четверг 5-й седмицы\nВход в Иерусалим: 17 апреля"
                 + "\nПАСХА: 24 апреля\nВознесение: 2 июня\nПятидесятница: 12 июня",
                 paschalion("2011", 0));
  }

  @Test
  public void goWithAnEmptyOrSmallYearAlertsAndReturnsToTheForm()
      throws InterruptedException {
    Form form = (Form) press("Дата");
    String[] typed = { "", "99" };
    for (int i = 0; i < typed.length; i++) {
      ((TextField) form.get(0)).setString(typed[i]);
      ((ChoiceGroup) form.get(1)).setSelectedIndex(1, true);
      Alert alert = (Alert) press("Перейти");
      assertEquals("Неверно введен год.", alert.getString());
      // OK on the alert returns to the same form object, with the typed text and chosen style
      // unchanged.
      assertSame(form, press("OK"));
      assertEquals(typed[i], ((TextField) form.get(0)).getString());
      assertEquals(1, ((ChoiceGroup) form.get(1)).getSelectedIndex());
    }
  }

  @Test
  public void infoListsTheDeviceAndBackReturns() throws InterruptedException {
    press("Информация");
    String info = screen();
    assertTrue(info, info.startsWith("Информация\n Модель: MicroEmulator"));
    assertTrue(info, info.indexOf("\nКонфигурация: CLDC-1.0\n  профиль: MIDP-2.0\n") > 0);
    assertTrue(info, info.indexOf("\n  acceleration\n  battery_charge\n  ambient_light\n") > 0);
    assertTrue(info, info.indexOf("\n  TrueColor\n  Mipmapping\n  Perspective correction\n") > 0);
    assertFalse(info, info.indexOf("Antialiasing") > 0);
    press("Назад");
    assertTrue(screen().startsWith("Пасхалия " + year + "\n"));
  }

  @Test
  public void aboutShowsTheAboutScreenAndBackReturns() throws InterruptedException {
    press("О программе");
    assertTrue(screen().startsWith("О программе\nПасхалия:  версия 2.5, 2011 год."));
    press("Назад");
    assertTrue(screen().startsWith("Пасхалия " + year + "\n"));
  }

  @Test
  public void exitEndsTheMIDlet() throws InterruptedException {
    // Fired directly rather than through press, because after exit no new screen appears. The test
    // waits instead for the MIDlet's context to go away.
    display.commandAction(command("Выход"), display.getCurrent());
    for (int i = 0; i < 250 && MIDletBridge.getMIDletContext(midlet) != null; i++) {
      Thread.sleep(20);
    }
    assertNull(MIDletBridge.getMIDletContext(midlet));
  }

  @Test
  public void saveKeepsOneSetting() {
    // A fresh store loads as 0.
    assertEquals(0, Save.LoadSetting());
    Save.SaveSetting(7);
    assertEquals(7, Save.LoadSetting());
  }

  @Test
  public void saveBeforeAnyLoadSavesNothing() throws RecordStoreException {
    Save.SaveSetting(7);
    // the failed save has closed the store again, so it can be deleted
    RecordStore.deleteRecordStore("Save");
    // The store is fresh again and no load has happened, so loading 0 afterwards shows that this
    // save also wrote nothing.
    Save.SaveSetting(7);
    assertEquals(0, Save.LoadSetting());
  }

  @Test
  public void annunciationHasItsPlaceAndName() throws InterruptedException {
    // before Вход в Иерусалим: a Lenten weekday, and a Sunday of Lent
    assertTrue(paschalion("2011", 0).indexOf(
        "\nБлаговещение: четверг 5-й седмицы\nВход в Иерусалим: ") > 0);
    assertTrue(paschalion("2002", 0).indexOf(
        "\nБлаговещение: Неделя 3-я поста\nВход в Иерусалим: ") > 0);
    // Holy Week, between Вход в Иерусалим and ПАСХА
    assertTrue(paschalion("2026", 0).indexOf("\nБлаговещение: Великий вторник\nПАСХА: ") > 0);
    // Bright Week, after ПАСХА
    assertTrue(paschalion("2010", 0).indexOf(
        "\nПАСХА: 4 апреля\nБлаговещение: Светлая среда\nВознесение: ") > 0);
  }

  @Test
  public void datesBeforeMarchFollowTheStyle() throws InterruptedException {
    // 1900 is a leap year in old style only
    assertTrue(paschalion("1900", 1).startsWith(
        "Пасхалия 1900\nНачало Триоди: 30 января\nНачало поста: 21 февраля\n"));
    // Before 1 March 1900 the calendars are 12 days apart. So 30 January old style becomes 11
    // February, and 21 February becomes 5 March.
    assertTrue(paschalion("1900", 0).startsWith(
        "Пасхалия 1900\nНачало Триоди: 11 февраля\nНачало поста: 5 марта\n"));
    // before 1583 both styles are the same
    assertEquals(paschalion("1500", 1), paschalion("1500", 0));
  }

  @Test
  public void msaTalliesFollowTheVersions() throws InterruptedException {
    String[][] properties = {
      { "microedition.configuration", "CLDC-1.1.1" }, // above 1.1, at 1.1.1
      { "microedition.pim.version", "1.0" },          // at 1.0
      { "bluetooth.api.version", "1.0" },             // below 1.1
      { "microedition.media.version", "1.1" },        // at 1.1, below 1.2
      { "microedition.sip.version", "1.0" },          // below 1.0.1, at 1.0, below 1.1
      { "microedition.m3g.version", "2.0" }           // above 1.1, at 2.0
    };
    // Kept so it can be restored. The other properties are simply removed in the finally block and
    // left unset.
    String configuration = System.getProperty("microedition.configuration");
    for (int i = 0; i < properties.length; i++) {
      System.setProperty(properties[i][0], properties[i][1]);
    }
    try {
      // The properties must be set before the screen is built, since it reads them then. The
      // finally block restores them even if the press fails.
      press("Информация");
    } finally {
      // Starts at 1 because entry 0, the configuration, is restored separately below.
      for (int i = 1; i < properties.length; i++) {
        System.getProperties().remove(properties[i][0]);
      }
      System.setProperty("microedition.configuration", configuration);
    }
    String info = screen();
    // Percentages are truncated, not rounded. For example 4/21 is 19.05 and shows 19%, 3/21 is
    // 14.29 and shows 14%, and 3/28 is 10.71 and shows 10%.
    assertTrue(info, info.indexOf("\n  MSA 1.0 Subset: 4/10 (40%)\n  MSA 1.0: 4/21 (19%)"
                                + "\n  MSA 1.1 Subset: 3/10 (30%)\n  MSA 1.1: 4/20 (20%)"
                                + "\n  MSA 2 Entry: 2/10 (20%)\n  MSA 2 Standart: 3/21 (14%)"
                                + "\n  MSA 2 Advanced: 3/28 (10%)\n") > 0);
  }
}

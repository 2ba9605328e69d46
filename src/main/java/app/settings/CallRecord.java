/*
 * Mutable row data shared by the picker's list, its search filter and the check toggling.
 */
package app.settings;

/** One phone number of a contact in the SMS contact picker. */
public class CallRecord {
    public String name;
    public String number;
    public boolean checked;
}

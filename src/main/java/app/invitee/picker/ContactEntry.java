/*
 * Holds one contact's email and display name, and reads the device's email entries into such
 * pairs. loadContacts empties the caller's list, then needs the READ_CONTACTS permission and a
 * content resolver. It queries the email data table through MAMContentResolverManagement and keeps
 * only rows whose email passes DateFormats.isValidEmail. loadEmails runs the same load into a
 * temporary list and copies out just the addresses.
 */
package app.invitee.picker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.pelrarex.Base.util.permission.RuntimePermissionHandler;
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement;

import app.alerts.DateFormats;

import java.util.ArrayList;

public class ContactEntry{
   public String email, name;

    /**
     * Contructor which takes email and name of an contact.
     */
    public ContactEntry(String email, String name){
        this.email = email;
        this.name = name;
    }

    /**
     * Localy loads the conatcts of device
     * @param contactsEmailName : Array list containing name and email
     *              of the device contacts.
     * @return true if contacts list loaded successfully else false
     */
    public static boolean loadContacts(Activity act, ArrayList<ContactEntry> contactsEmailName){
         // A null list returns false before anything is touched; every later false leaves the list
         // empty, because it was cleared first.
         if(contactsEmailName == null){
            return false;
        }
        contactsEmailName.clear();

        if(!RuntimePermissionHandler.hasPermission(act, Manifest.permission.READ_CONTACTS)){
            return false;
        }
        ContentResolver contentResolver = act.getContentResolver();
        if(contentResolver == null) {
            return false;
        }

        String[] projection = { ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA};
        // The projection asks only for the two columns read below, and the selection filters out
        // empty email values.
        Cursor currentCursor = MAMContentResolverManagement.query(contentResolver, ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''", null, null);
        if(currentCursor == null){
            return false;
        }

        // Column indexes are looked up for each row; a valid email with a null display name is
        // still added.
        while (currentCursor.moveToNext()) {
            int emailIndex = currentCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
            int nameIndex = currentCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME);
            String currentEmail, currentName;
            currentEmail = currentCursor.getString(emailIndex);
            currentName  = currentCursor.getString(nameIndex);
            if (DateFormats.isValidEmail(currentEmail)) {
                contactsEmailName.add(new ContactEntry(currentEmail,currentName));
            }
        }
        // Returns true even when no row passed the check, so true means the query ran, not that
        // contacts were found.
        currentCursor.close();
        return true;
    }

    /**
     * emailIds is cleared even when loading fails, so on false it comes back empty; a null
     * emailIds throws at clear.
     */
    public static boolean loadEmails(Activity act, ArrayList<String> emailIds){
        ArrayList<ContactEntry> localContacts = new ArrayList<>();
        boolean loaded =  loadContacts(act, localContacts);
        emailIds.clear();
        for(ContactEntry c : localContacts){
            emailIds.add(c.email);
        }
        return loaded;
    }
}

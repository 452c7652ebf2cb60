/*
 * A fragment screen that turns speech-recognizer results into editable text, optionally prefixed
 * with a date/time stamp picked in a spinner, and lets the user send that text by SMS, share it,
 * copy it, or save it to and load it from .txt files on external storage. Button clicks go through
 * onClick, which launches the contact picker, the recognizer or the file dialogs; picker and
 * recognizer replies come back through onActivityResult, keyed by request codes 111 to 113.
 * currentOpenFile is the state that Open, Save and Clear share: Open sets it, and Save overwrites
 * that file when it is set or asks for a new name when it is null. onCreate loads prefs, which
 * onCreateView then reads, and onClick and onActivityResult rely on the views that onCreateView
 * binds.
 */
package i.love.india.voicecalldialer.sms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

import i.love.india.voicecalldialer.Activity.Home_Activity;
import i.love.india.voicecalldialer.Ads.Common_Bannerad;
import i.love.india.voicecalldialer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SpeechToText extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Asks the package manager for activities that can handle ACTION_RECOGNIZE_SPEECH; any
     * non-empty result counts as present, and any exception during the lookup is reported as
     * absent (false).
     */
    private static boolean isSpeechRecognitionActivityPresented(Activity activity) {
        try {
            // Check if recognition activity is present
            final PackageManager packageManager = activity.getPackageManager();
            final List<ResolveInfo> activities = packageManager.queryIntentActivities(
                    new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
                    0
            );

            // If not empty, recognizer presents
            return activities.size() != 0;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Dictation text captured when the share button is pressed, then sent as the share intent's
     * text.
     */
    private String copy_content;
    /**
     * Canonical path of the file loaded through Open; null means the next Save asks for a file
     * name instead of overwriting.
     */
    private String currentOpenFile = null;
    /**
     * Spinner position last reported to onItemSelected; used by Save to choose the file-name
     * pattern.
     */
    private int time_date_position;
    private SharedPreferences prefs;
    private EditText stt_number_edittext;
    private EditText stt_dictation_edittext;
    private Spinner stt_time_date_spinner;
    /**
     * Layout params of the dictate button captured the first time the view is built, so
     * FabFocusChangeListener can restore them.
     */
    private ViewGroup.LayoutParams originalParams = null;
    private ImageView stt_dictate_fab;
    /**
     * SimpleDateFormat patterns indexed by spinner position, so this order must match the spinner
     * labels built in onCreateView; index 0 is empty and means no prefix. For example, index 1
     * yields a two-digit day, dot, two-digit month, dot, four-digit year, then " - ".
     */
    private String[] stt_time_date_values = new String[]{
            "",
            "dd.MM.yyyy - ",
            "MM.dd.yyyy - ",
            "HH.mm - dd.MM.yyyy - ",
            "HH.mm - MM.dd.yyyy - ",
            "dd.MM.yyyy - HH.mm - ",
            "MM.dd.yyyy - HH.mm - "
    };
    /**
     * Host activity cast in onAttach; stays null when the activity does not implement the
     * interface.
     */
    private OnFragmentInteractionListener mListener;

    public SpeechToText() {
        // Required empty public constructor
    }
    /**
     * Attaches an empty argument bundle, so getArguments() returns a bundle rather than null.
     */
    public static SpeechToText newInstance() {
        SpeechToText fragment = new SpeechToText();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Upper-cases only the first character and keeps the rest as is, e.g. "hello world" becomes
     * "Hello world"; an empty string is returned unchanged instead of failing in substring.
     */
    private String capitalizeFirstLetter(String original) {
        if (original.length() == 0)
            return original;
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    /**
     * Parses language, country and variant separated by '-' or '_': "en-US" becomes "en_US" and
     * then Locale("en","US"); "de" gives Locale("de",""); "a_b_c" splits at the first two
     * underscores into language "a", country "b" and variant "c". "default" in any case returns
     * the device locale, and null returns null.
     */
    private Locale getLocaleFromString(String localeString) {
        if (localeString == null)
            return null;
        localeString = localeString.trim().replace("-", "_");
        if (localeString.toLowerCase().equals("default")) {
            return Locale.getDefault();
        }
        int languageIndex = localeString.indexOf('_');
        if (languageIndex == -1) {
            // No country/variant
            return new Locale(localeString, "");
        } else {
            String language = localeString.substring(0, languageIndex);
            int countryIndex = localeString.indexOf('_', languageIndex + 1);
            if (countryIndex == -1) {
                // No variant
                return new Locale(language,
                        localeString.substring(languageIndex + 1));
            } else {
                // Have a variant
                return new Locale(language,
                        localeString.substring(languageIndex + 1, countryIndex),
                        localeString.substring(countryIndex + 1));
            }
        }
    }

    /**
     * Writable only when the state is exactly MEDIA_MOUNTED; a read-only mount or any other state
     * gives false.
     */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 111 comes from the add-number button, 113 from the dictate button, and 112
        // runs its own contact query and then continues into the 113 branch.
        switch (requestCode) {
            case 111:
                //TO GET THE CONTACT NUMBER WHEN ADD CONTACTS BUTTON IS CLICKED, CODE FOR CONTACT PICKER
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String value = "";
                    // Works only because the picker was limited to phone entries, so the returned
                    // row carries the NUMBER column.
                    Cursor cursor = getActivity().getContentResolver().query(data.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // Hyphens are stripped, so "12-34" becomes "1234"; if the cursor has no
                        // row, the field is set to an empty string.
                        value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("", "").replace("-", "");
                    }
                    // The cursor is closed whether or not it held a row.
                    if (cursor != null) cursor.close();
                    stt_number_edittext.setText(value);
                }
                break;
            case 112:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String value = "";
                    Cursor cursor = getActivity().getContentResolver().query(data.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                    cursor.moveToFirst();
                    if (cursor != null && cursor.getCount() > 0) {
                        value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("", "");
                    }
                }
                // falls through to the dictation result handling
            case 113:
                //WHEN DICTATION START BTN IS CLICKED, IT GETS THE SPOKE DATA AND SET AS TEXT IN EDITTEXT
                if (resultCode == Activity.RESULT_OK && data != null) {
                    SimpleDateFormat simpleDateFormat;
                    String text = "";
                    // The prefix uses the spinner's current position when the result arrives, not
                    // the position at the time dictation started; position 0 adds nothing.
                    if (stt_time_date_spinner.getSelectedItemPosition() != 0) {
                        simpleDateFormat = new SimpleDateFormat(stt_time_date_values[stt_time_date_spinner.getSelectedItemPosition()]);
                        text += simpleDateFormat.format(new Date());
                    }

                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Takes the recognizer's first (top) result.
                    String spokenText = matches.get(0);


                    String old_value = stt_dictation_edittext.getText().toString();

                    if (old_value.trim().matches("")) {
                        text += capitalizeFirstLetter(spokenText.replace(" i ", " I ").replace("i'","I'"));
                        stt_dictation_edittext.setText(text);
                    } else {
                        // The prefix and the new phrase are appended directly after the existing
                        // text, with no separator added.
                        text = old_value + text + spokenText.replace("i'","I'");
                        // Here the " i " replacement runs over the whole combined string, so it
                        // also changes matching words in the earlier text.
                        text = text.replace(" i ", " I ");
                        stt_dictation_edittext.setText(text);
                    }
                    // Moves the caret to the end so typing continues after the newly added text.
                    Selection.setSelection(stt_dictation_edittext.getText(), stt_dictation_edittext.length());

                }
            // The 113 branch has no break of its own and ends here.
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Does nothing else if the activity does not implement OnFragmentInteractionListener: the
        // cast failure is swallowed and mListener stays null.
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {

        }
    }

    /**
     * Forwards the URI to the host activity only when it implements the listener; otherwise the
     * call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onClick(View view) {
        // Every button wired in onCreateView to this fragment, including the dictate button, is
        // handled here by view id.
        switch (view.getId()) {
            case R.id.button_stt_add_number:
                //IF THIS ADD CONTACT BUT IS CLICKED, IT STARTS THE CONTACT PICKER, CODE FOR BUTTON
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
                // Show user only contacts w/ phone numbers
                contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                // The picker is started only if some app can resolve it; otherwise a toast is
                // shown and no result arrives.
                if (contactPickerIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivityForResult(contactPickerIntent, 111);
                } else {
                    Toast.makeText(getContext(), getString(R.string.contacts_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_stt_send_sms:
                // IF SEND BUTTON IS CLICKED, IT OPEN THE MESSAGE APP WITH THE DICTATED TEXT, CODE FOR BUTTON
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + stt_number_edittext.getText().toString()));
                smsIntent.putExtra("sms_body", stt_dictation_edittext.getText().toString());
                if (smsIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(smsIntent);
                } else {
                    Toast.makeText(getContext(), getString(R.string.sms_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fab_stt:
                //CLICK START BUTTON CODE, IT OPEN THE GOOGLE SPEECH RECOGNITION
                if (isSpeechRecognitionActivityPresented(getActivity())) {
                    Intent intent = new Intent();
                    intent.setAction(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    // Asks for free-form recognition and sets the silence lengths to 5 seconds
                    // (possibly complete) and 10 seconds (complete); request code 113 routes the
                    // result to the dictation branch of onActivityResult.
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true);
                    intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000L);
                    intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 10000L);
                    startActivityForResult(intent, 113);
                } else {
                    // Provide user with possibility to install Google Search
                    String message = getString(R.string.recognition_install);
                    // Without a recognizer, the dialog's install button opens the store page
                    // through InstallClickListener, and cancel only closes the dialog.
                    new AlertDialog.Builder(getContext())
                            .setMessage(message + " \"Google Search\"")
                            .setTitle(getString(R.string.voice_install))
                            .setPositiveButton(getString(R.string.install), new InstallClickListener())
                            .setNegativeButton(getString(R.string.cancel), null).show();
                }
                break;
            case R.id.btnCopy:
                //COPY CODE, COPIES TEXT
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the whole dictation text, not only the selection, as plain text
                    // labelled "dictated text".
                    ClipData clip = ClipData.newPlainText("dictated text", stt_dictation_edittext.getText());
                    clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), getString(R.string.clipboard_confirm), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnSave:
                Toast.makeText(getActivity(), stt_time_date_values[time_date_position] + "", Toast.LENGTH_SHORT).show();
                // Save is refused when the dictation is blank or only whitespace, and also when
                // external storage is not mounted.
                if (stt_dictation_edittext.getText().toString().trim().matches("")) {
                    Toast.makeText(getContext(), getString(R.string.empty_dictation), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isExternalStorageWritable()) {
                    Toast.makeText(getContext(), getString(R.string.storage_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no file open, the user is asked for a name; the suggestion is the current
                // time formatted with the selected pattern, or with pattern 1 when "none" is
                // selected so the suggestion is never empty.
                if (currentOpenFile == null) {
                    final EditText input = new EditText(getContext());
                    if (time_date_position == 0) {
                        input.setText(new SimpleDateFormat(stt_time_date_values[1]).format(new Date()));
                    } else {
                        input.setText(new SimpleDateFormat(stt_time_date_values[time_date_position]).format(new Date()));

                    }
                    // Selecting the suggested name lets typing replace it in one step.
                    input.selectAll();
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.save_dictation))
                            .setMessage(getString(R.string.enter_filename))
                            .setView(input)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String value = input.getText().toString();
                                    // A blank name aborts with a toast; the dialog still closes
                                    // because the handler only returns.
                                    if (input.getText().toString().trim().matches("")) {
                                        Toast.makeText(getContext(), getString(R.string.invalid_filename), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    try {
                                        // Files go in the "Text Speech/Files" folder under the
                                        // external storage root with ".txt" appended, the same
                                        // folder Open lists.
                                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Text Speech/Files/", value + ".txt");
                                        Log.v("savefile-", file + "");
                                        // An existing file with that name is never overwritten
                                        // from this dialog; only a file loaded through Open is
                                        // overwritten, by the else branch below.
                                        if (file.exists()) {

                                            Toast.makeText(getContext(), getString(R.string.file_exits), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        file.getParentFile().mkdirs();
                                        // Append is false, so the file is written from the start,
                                        // and try-with-resources closes the writer even if write
                                        // throws.
                                        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file, false))) {
                                            outputStreamWriter.write(stt_dictation_edittext.getText().toString());
                                        }
                                        currentOpenFile = file.getAbsolutePath();
                                        Toast.makeText(getActivity(), getString(R.string.file_success) + currentOpenFile, Toast.LENGTH_SHORT).show();
                                        // Clearing the path after the toast means the next Save
                                        // asks for a name again instead of writing to this file.
                                        currentOpenFile = null;
                                    } catch (IOException e) {
                                        Toast.makeText(getActivity(), getString(R.string.file_fail) + currentOpenFile, Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new CancelClickListener())
                            .show();
                } else {
                    // A file loaded through Open is overwritten in place with the current text,
                    // without asking.
                    try {
                        File file = new File(currentOpenFile);
                        file.getParentFile().mkdirs();
                        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file, false))) {
                            outputStreamWriter.write(stt_dictation_edittext.getText().toString());
                        }
                        Toast.makeText(getActivity(), getString(R.string.file_changes_success) + currentOpenFile, Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(getActivity(), getString(R.string.file_fail) + currentOpenFile, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.btnOpen:

                File mainDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Text Speech/Files/");
                // listFiles returns null when the folder does not exist or is not a directory,
                // which is the case before the first save.
                File[] files = mainDir.listFiles();
                if (files == null) {
                    Toast.makeText(getActivity(), getString(R.string.no_saved_dictations) + currentOpenFile, Toast.LENGTH_SHORT).show();
                    return;
                }
                final String[] fileNames = new String[files.length];
                for (int i = 0; i < files.length; i++) {
                    fileNames[i] = files[i].getName();
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setTitle(getString(R.string.select_dictation));

                ListView listView = new ListView(getContext());
                // List entries are bare file names in the order listFiles returns them; the
                // position clicked maps straight back to files[position].
                ArrayAdapter<String> filesAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, fileNames);
                listView.setAdapter(filesAdapter);
                alert.setView(listView);

                if (listView.getAdapter().getCount() > 0) {
                    final AlertDialog dialog = alert.create();
                    dialog.show();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog.dismiss();

                            try {
                                // Picking the file that is already open only shows a toast and
                                // keeps the current edits in place of reloading.
                                if (currentOpenFile != null && files[position].getCanonicalPath().matches(currentOpenFile)) {
                                    Toast.makeText(getContext(), getString(R.string.file_open), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String fileContent;
                                try (FileInputStream is = new FileInputStream(files[position])) {
                                    byte[] buffer = new byte[is.available()];
                                    is.read(buffer);
                                    // The bytes are decoded with the platform default charset.
                                    fileContent = new String(buffer);//gets file content
                                }
                                stt_dictation_edittext.setText("");//clear edit text before setting text
                                stt_dictation_edittext.setText(fileContent);//sets fileContent in edit text
                                // Recording the canonical path makes the next Save overwrite this
                                // file rather than prompt for a name.
                                currentOpenFile = files[position].getCanonicalPath();//remembers the full path of the opened file

                            } catch (IOException ex) {
                                Toast.makeText(getActivity(), getString(R.string.file_open_fail) + ex.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else {
                    Toast.makeText(getContext(), "Empty log", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnClear:
                // Clearing the open file means the next Save asks for a new file name.
                currentOpenFile = null;
                stt_dictation_edittext.setText("");
                stt_number_edittext.setText("");
                Toast.makeText(getContext(), getString(R.string.reset), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRetainInstance keeps this fragment object across configuration changes, so fields
        // such as currentOpenFile and originalParams survive a rotation; prefs must be loaded here
        // because onCreateView reads the default number from it.
        currentOpenFile = null;
        prefs = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.speech_to_text, container, false);

        Common_Bannerad common_bannerad=new Common_Bannerad();
        NativeAdLayout nativeAdLayout=view.findViewById(R.id.banner_container1);
        AdView adView=view.findViewById(R.id.adView1);
        // Loads the banner ad into the two ad containers of the layout through Common_Bannerad.
        common_bannerad.loadbannerad(getActivity(),nativeAdLayout,getString(R.string.Fb_START_ACTIVITY_NATIVE_BANNER),adView);

        stt_dictate_fab = view.findViewById(R.id.fab_stt);

        // Share sends the current dictation text through a system chooser as plain text.
        view.findViewById(R.id.share_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy_content = stt_dictation_edittext.getText().toString();
                Intent sharing = new Intent();
                sharing.setType("text/plain");
                sharing.setAction(Intent.ACTION_SEND);
                sharing.putExtra(Intent.EXTRA_SUBJECT," Created By : " );
                sharing.putExtra(Intent.EXTRA_TEXT, copy_content);
                startActivity(Intent.createChooser(sharing, "Share"));
            }
        });

        TextView textView=view.findViewById(R.id.counter_text);
        textView.setText("SPEECH TO TEXT");


        ImageView btnClear = view.findViewById(R.id.btnClear);
        btnClear.setOnClickListener(this);
        ImageView btnCopy = view.findViewById(R.id.btnCopy);
        btnCopy.setOnClickListener(this);
        ImageView btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        ImageView btnOpen = view.findViewById(R.id.btnOpen);
        btnOpen.setOnClickListener(this);

        ImageView button_add_number = view.findViewById(R.id.button_stt_add_number);
        button_add_number.setOnClickListener(this);
        Button button_send_sms = view.findViewById(R.id.button_stt_send_sms);
        button_send_sms.setOnClickListener(this);
        stt_dictation_edittext = view.findViewById(R.id.edittext_dictation);
        // Attached watcher has empty callbacks, so typing triggers no extra processing.
        stt_dictation_edittext.addTextChangedListener(new EmptyTextWatcher());
        ImageView imgBack = view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts Home_Activity as a new activity; this fragment's activity is not finished
                // here.
                startActivity(new Intent(getActivity(), Home_Activity.class));
            }
        });
        stt_number_edittext = view.findViewById(R.id.edittext_number);
        // The number field starts with the "default_number" preference, or empty when that key is
        // not set.
        stt_number_edittext.setText(prefs.getString("default_number", ""));
        // Captured only once; with the retained instance, later view rebuilds keep the first
        // params.
        if (originalParams == null) {
            originalParams = stt_dictate_fab.getLayoutParams();
        }

        // Create spinner adapter with the date/time prefix options + 0th with text "none"
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getContext(), R.layout.spinner_item,
                new String[]{
                        getString(R.string.prefix) + ": " + getString(R.string.none),
                        getString(R.string.prefix) + ": DD/MM/YYYY",
                        getString(R.string.prefix) + ": MM/DD/YYYY",
                        getString(R.string.prefix) + ": HH:MM DD/MM/YYYY",
                        getString(R.string.prefix) + ": HH:MM MM/DD/YYYY",
                        getString(R.string.prefix) + ": DD/MM/YYYY HH:MM",
                        getString(R.string.prefix) + ": MM/DD/YYYY HH:MM",
                });
        // The labels list must keep the same order as stt_time_date_values, since positions index
        // directly into that array.
        stt_time_date_spinner = view.findViewById(R.id.spinner_stt_time_date);
        stt_time_date_spinner.setAdapter(adapter);
        stt_time_date_spinner.setOnItemSelectedListener(this);

        stt_dictate_fab.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        // Clearing currentOpenFile on detach means a reattached fragment always starts with no
        // open file.
        super.onDetach();
        mListener = null;
        currentOpenFile = null;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads the spinner's position instead of the callback's argument; the value is also
        // persisted under "stt_time_date_position".
        time_date_position = stt_time_date_spinner.getSelectedItemPosition();
        prefs.edit().putInt("stt_time_date_position", time_date_position).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passing 1 removes the dictate button from the layout (GONE); any other value shows it.
     */
    public void setFABVisibility(int view) {
        if (view == 1) {
            stt_dictate_fab.setVisibility(View.GONE);
        } else {
            stt_dictate_fab.setVisibility(View.VISIBLE);
        }
    }

    class CancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    class EmptyTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    class FabFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Restores the dictate button's layout params captured in onCreateView, whatever the
            // focus state.
            stt_dictate_fab.setLayoutParams(originalParams);
        }
    }

    /**
     * Opens the store listing of the speech search app with NEW_DOCUMENT and NO_HISTORY flags; if
     * nothing can handle the market URI, the click does nothing.
     */
    class InstallClickListener implements DialogInterface.OnClickListener {
        @SuppressLint("InlinedApi")
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=com.google.android.googlequicksearchbox"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_NO_HISTORY);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the same store listing in the same way as InstallClickListener.
     */
    class OpenMarketClickListener implements DialogInterface.OnClickListener {
        @SuppressLint("InlinedApi")
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=com.google.android.googlequicksearchbox"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_NO_HISTORY);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Host activities implement this to receive the URI passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

/*
 * Builds the app's simple AlertDialogs from one fragment, choosing the dialog kind from a code
 * string stored in the arguments. The static factories pack a code plus either a title and message
 * or parallel name and id arrays into the arguments bundle. onCreateDialog reads them back and
 * wires the dialog's taps to one of three listener interfaces. Callers must set the listener that
 * matches the code before the user can tap, because listeners live only in fields and are not
 * stored in the arguments.
 */
package com.cylabex.acts.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selbera.caclubindia.R;
import com.cylabex.acts.data.CategoryItem;

import java.util.List;

public class FilterDialogFragment extends DialogFragment {

    /**
     * Bundle keys shared by the factories and onCreateDialog; both sides must use the same key for
     * a value to make the round trip.
     */
    public static String dialogCodeKey = "dialogCode";
    public static String categoryNamesKey = "categoryNames";
    public static String categoryIdsKey = "categoryIds";
    public static String titleKey = "title";
    public static String messageKey = "msg";

    private FilterListener filterListener;
    private SortListener sortListener;
    private ConfirmationListener confirmListener;
    /**
     * Read from the arguments each time the dialog is created, and used to pick the branch that
     * builds it.
     */
    private String dialogCode;


    /**
     * Meant for the "notification_off" code, whose branch reads the title and message back and
     * adds confirm and cancel buttons.
     */
    public static FilterDialogFragment newMessageDialog(String msgCode, String title, String msg){
        Bundle arguments = new Bundle();
        arguments.putString(dialogCodeKey, msgCode);
        arguments.putString(titleKey, title);
        arguments.putString(messageKey, msg);
        FilterDialogFragment fragment = new FilterDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Splits each item into two parallel arrays, so one index holds both an item's name and its
     * id; the dialog shows the names and reports the id at the tapped index. For example, items A
     * with id "7" and B with id "9" give names [A, B] and ids ["7", "9"].
     */
    public static FilterDialogFragment newListDialog(String dialogCode, List<CategoryItem> list){
        String[] categoryNames = new String[list.size()];
        String[] categoryIds = new String[list.size()];
        for(int i=0; i<list.size(); i++){
            categoryIds[i] = list.get(i).getId();
            categoryNames[i] = list.get(i).getName();
        }
        Bundle arguments = new Bundle();
        arguments.putString(dialogCodeKey, dialogCode);
        arguments.putStringArray(categoryNamesKey, categoryNames);
        arguments.putStringArray(categoryIdsKey, categoryIds);
        FilterDialogFragment fragment = new FilterDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Takes arrays that are already split; ids must be at least as long as names, since a tap on
     * row n reads ids[n].
     */
    public static FilterDialogFragment newArrayDialog(String dialogCode, String[] names, String[] ids){
        Bundle arguments = new Bundle();
        arguments.putString(dialogCodeKey, dialogCode);
        arguments.putStringArray(categoryNamesKey, names);
        arguments.putStringArray(categoryIdsKey, ids);
        FilterDialogFragment fragment = new FilterDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogCode = getArguments().getString(dialogCodeKey);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // "filter" and "sort" both show a list of names; they differ only in the title and in
        // which listener receives the id.
        switch (dialogCode){
            case "filter":
                String categoryNames[] = getArguments().getStringArray(categoryNamesKey);
                String categoryIds[] = getArguments().getStringArray(categoryIdsKey);
                builder.setTitle("Filter by Categories");
                builder.setItems(categoryNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row, so tapping B in the earlier example passes "9".
                        filterListener.onFilterSelected(categoryIds[which]);
                    }
                });
                break;

            case "notification_off":
                String title = getArguments().getString(titleKey);
                String message = getArguments().getString(messageKey);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(getContext().getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A failure in the confirm handler is recorded to Crashlytics instead of
                        // escaping the click callback.
                        try{
                            confirmListener.onConfirm();
                        }
                        catch (Exception e){
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                });
                builder.setNegativeButton(getContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel failures are recorded the same way as confirm failures.
                        try{
                            confirmListener.onCancel();
                        }
                        catch (Exception e){
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                });
                break;

            case "sort":
                String sortNames[] = getArguments().getStringArray(categoryNamesKey);
                String sortIds[] = getArguments().getStringArray(categoryIdsKey);
                builder.setTitle("Sort by Categories");
                builder.setItems(sortNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sortListener.onSortSelected(sortIds[which]);
                    }
                });
                break;

            case "content":
                LayoutInflater.from(getActivity()).inflate(R.layout.activity_dialog, null);
                break;

            // "custom" falls through to default, and both return a dialog with no title, message,
            // items or buttons set.
            case "custom":

            default:
                break;
        }
        return builder.create();
    }

    public void setConfirmListener(ConfirmationListener listener){
        confirmListener = listener;
    }
    public void setFilterListener(FilterListener listener){
        filterListener = listener;
    }
    public void setSortListener(SortListener listener){
        sortListener = listener;
    }

    public interface ConfirmationListener{
        void onConfirm();
        void onCancel();
    }

    public interface FilterListener{
        void onFilterSelected(String categoryId);
    }

    public interface SortListener{
        void onSortSelected(String categoryId);
    }

}

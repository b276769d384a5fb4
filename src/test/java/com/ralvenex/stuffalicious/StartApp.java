/*
 * Runs the edit screen without a device and prints it as an indented outline. start builds the
 * intent from system properties and lets Robolectric take TrackedItemEdit through its start-up. It
 * then prints the title, the visible view tree, the toolbar's menu titles and the latest toast, if
 * any. print walks the tree depth first, adding two spaces for each level.
 */
package com.ralvenex.stuffalicious;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start, not a test: Robolectric starts the manifest's app, as Android does, then
 * opens TrackedItemEdit with extra mode (-Dmode, default add) and, in edit mode, rowId (-DrowId),
 * and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    /**
     * JUnit only serves as the launcher here; the method makes no assertions.
     */
    @Test
    public void start()
    {
        // With no -DrowId, getProperty returns null, so the rowId extra is a null String.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackedItemEdit.class)
                .putExtra("mode", System.getProperty("mode", "add"))
                .putExtra("rowId", System.getProperty("rowId"));
        // setup takes the activity through create, start, post-create, resume and visible, so the
        // layout and menu exist before anything is printed.
        TrackedItemEdit screen = Robolectric.buildActivity(TrackedItemEdit.class, intent).setup().get();

        System.out.println("== " + screen.getTitle());
        print(screen.findViewById(android.R.id.content), "");
        // The toolbar's menu is read after setup, so the screen has already filled it.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getMenu().size(); i++)
        {
            System.out.println("menu: " + toolbar.getMenu().getItem(i).getTitle());
        }
        if (ShadowToast.shownToastCount() > 0)
        {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view, String indent)
    {
        // INVISIBLE and GONE both return here, which also skips every child of that view.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Views without an id print no name; others show their entry name, such as ' vetComments'.
        String name = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        // EditText and Button both extend TextView, so they must be tested first or they would
        // print as plain TextViews.
        if (view instanceof EditText)
        {
            EditText edit = (EditText) view;
            System.out.println(indent + "EditText" + name + ": \"" + edit.getText() + "\" (" + edit.getHint() + ")");
        }
        else if (view instanceof Button)
        {
            System.out.println(indent + "[" + ((Button) view).getText() + "]" + name);
        }
        else if (view instanceof TextView)
        {
            System.out.println(indent + "TextView" + name + ": " + ((TextView) view).getText());
        }
        else if (view instanceof ImageView && name.length() > 0)
        {
            System.out.println(indent + view.getClass().getSimpleName() + name);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

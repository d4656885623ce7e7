/*
 * Gives each placed home-screen widget instance a layout whose button opens the WiFiPolice
 * activity, rebuilding the same click intent per instance and pushing it through the
 * AppWidgetManager.
 */
package org.lanmetix.hackunalite.trackui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.activity.WiFiPolice;

public class WifiPoliceWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        final int N = appWidgetIds.length;
        // Update each Widget
        for (int i = 0; i < N; i++) {


            Intent widgetIntent = new Intent(context, WiFiPolice.class);
            // Request code 0 and no flags make every instance share one equivalent PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, widgetIntent, 0);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.wifipolice_widget);

            views.setOnClickPendingIntent(R.id.widget_button, pendingIntent);


            // Only this instance's id is updated, one call per loop pass.
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }
    }

}

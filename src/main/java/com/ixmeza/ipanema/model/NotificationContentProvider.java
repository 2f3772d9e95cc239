/*
 * Chooses random notification text and drink recipes for incoming SMS and calls, and limits how
 * often they may be shown. One instance fills the static phrase lists and loads two saved
 * counters: the last day of year notified and the total sent. allowNotifications reads those
 * counters, and each getNotificationContent call raises the total and stores both counters again.
 * Callers must run getInstance before allowNotifications, or the counters keep their defaults.
 */
package com.ixmeza.ipanema.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class NotificationContentProvider {

	private static final String CANT_NOTIFICACIONES_ENVIADAS = "123notiftot";
	private static final String DIA_ULTIMA_NOTIFICACION = "123notif";
	private static final String NOTIFICATIONS_KEY = "notifff";
	/**
	 * Lifetime cap: once three notifications have been counted, allowNotifications returns false
	 * for good.
	 */
	private static final int CANT_NOTIFICACIONES_POR_VIDA = 3;
	/**
	 * Map keys shared with the receiver, which reads the content back through them.
	 */
	public static String KEY_TITLE = "a";
	public static String KEY_TEXT = "b";
	public static String KEY_RECIPE_NAME = "c";
	public static String KEY_RECIPE_FORMULA = "d";
	
	private static NotificationContentProvider singletonInstance;	
	/**
	 * The lists are static but filled by the constructor, so they are empty until getInstance has
	 * run once.
	 */
	private static ArrayList<String> titles_sms;
	private static ArrayList<String> titles_calls;
	private static ArrayList<String> text_notifications;
	private static ArrayList<String> recipe_names;
	private static ArrayList<String> recipe_formulas;
	private static int diaUltimaNotif;
	private static int notificacionesEnviadasTotales;
	private Context ctx;
	
	private NotificationContentProvider(Context ctx){
		titles_sms = new ArrayList<String>();
        titles_calls = new ArrayList<String>();
        text_notifications = new ArrayList<String>();
        recipe_names = new ArrayList<String>();
        recipe_formulas = new ArrayList<String>();
        
        titles_sms.add("Que ning\u00FAn SMS, interrumpa tu descanso.");
        titles_sms.add("Que ning\u00FAn SMS, interrumpa tu Modo Ipanema de relajarte.");
        titles_sms.add("Que ning\u00FAn SMS, te devuelva a la rutina.");

        titles_calls.add("La rutina te acaba de llamar, volv\u00E9 a Modo Ipanema y relajate.");
        titles_calls.add("Que ning\u00FAn llamado, interrumpa tu Modo Ipanema de relajarte.");
        titles_calls.add("Que ning\u00FAn llamado, interrumpa tu descanso.");

        text_notifications.add("Disfrut\u00e1 de este momento con un trago");
        text_notifications.add("Disfrut\u00e1 con este trago");
        text_notifications.add("Relajate con este trago");

        recipe_names.add("Summer Lemon");
        recipe_names.add("Orange Sunset");
        recipe_names.add("Coctel ex\u00f3tico");
        recipe_names.add("Summer Apple");
        recipe_names.add("Iced tea");
        recipe_names.add("Roy Rogers");
        recipe_names.add("Shirley Temple");
        recipe_names.add("Sun & Ginger");
        
        recipe_formulas.add("mezcl\u00e1 jugo de lim\u00f3n con leche, yogurt natural, un toque de miel y hielo picado.");
        recipe_formulas.add("mezcl\u00e1 en una coctelera jugo de naranja, de anan\u00e1, de frutilla, un toque de granadina y hielo picado. Decoralo con unas frutillas.");
        recipe_formulas.add("mezcl\u00e1 jugo multifrutal, licor de canela sin alcohol, licor de anan\u00e1 sin alcohol, jugo de ar\u00e1ndanos y hielo picado.");
        recipe_formulas.add("bat\u00ed un huevo, miel y jugo de manzana hasta que se integren. Servilo con mucho hielo picado.");
        recipe_formulas.add("Prepar\u00e1 un t\u00e9 negro con piel de lim\u00f3n o naranja, d\u00e9jalo enfriar y servilo con mucho hielo.");
        recipe_formulas.add("llen\u00e1 un vaso con hielo, agregale cola, un toque de granadina y terminalo con unas cerezas.");
        recipe_formulas.add("mezcl\u00e1 granadina, jugo de lim\u00f3n, jugo de lima y hielo. Complet\u00e1 el vaso con soda y unas cerezas.");
        recipe_formulas.add("mezcl\u00e1 jugo de arandanos, alm\u00edbar de jengibre, hielo picado y complet\u00e1 el vaso con sidra de manzana sin alcohol.");
        
        // The context is stored before load, because load reads the preferences through it.
        this.ctx = ctx;
        load();
	}
	
	public static NotificationContentProvider getInstance(Context ctx){
		if(singletonInstance == null)
			singletonInstance = new NotificationContentProvider(ctx);
		return singletonInstance;
	}
	
	public HashMap<String, String> getNotificationContent(boolean isACall){
		
		HashMap<String, String> map = new HashMap<String, String>(4);
		Random r = new Random();
		// Names and formulas share this index, so a name such as "Roy Rogers" always comes with
		// its own formula.
		int indexRecipes = r.nextInt(recipe_names.size());
		// The index is drawn from the text list but also used for the title lists; all three hold
		// three entries, so each index 0 to 2 is valid for each list.
		int indexTitlesAndTexts = r.nextInt(text_notifications.size());
		Log.v("NotificationContentProvider", "indexRecipes(random): " + indexRecipes);
		Log.v("NotificationContentProvider", "indexTitlesAndTexts(random): " + indexTitlesAndTexts);
		
		String text = text_notifications.get(indexTitlesAndTexts);
		String recipe_name = recipe_names.get(indexRecipes);
		String recipe_formula = recipe_formulas.get(indexRecipes);
		String title;
		if(isACall)
			title = titles_calls.get(indexTitlesAndTexts);
		else
			title = titles_sms.get(indexTitlesAndTexts);
		
		map.put(KEY_TITLE, title);
		map.put(KEY_TEXT, text);
		map.put(KEY_RECIPE_NAME, recipe_name);
		map.put(KEY_RECIPE_FORMULA, recipe_formula);
		
		// The total is counted as soon as content is built, and save then stamps today's day.
		notificacionesEnviadasTotales++;
		save();
		
		return map;
	}
	
	// a lo sumo una notificacion por dia y un maximo de notificaciones en total
	public static boolean allowNotifications(){
		// Only the day of year is compared, so the same calendar day in a later year is also
		// blocked. The counters are the saved ones once getInstance has run, as the receiver
		// does before asking.
		boolean si = diaUltimaNotif != (Calendar.getInstance()).get(Calendar.DAY_OF_YEAR)
						&&
						notificacionesEnviadasTotales < CANT_NOTIFICACIONES_POR_VIDA
					;
		// For example, a total of 2 and a last day other than today gives true; a total of 3 gives
		// false on any day.
		return si;
	}
	
	private void save() {
  	  SharedPreferences settings = this.ctx.getSharedPreferences(NOTIFICATIONS_KEY, Context.MODE_PRIVATE);
  	  SharedPreferences.Editor editor = settings.edit();  
  	  // Stamping today here is what blocks a second notification on the same day.
  	  diaUltimaNotif = (Calendar.getInstance()).get(Calendar.DAY_OF_YEAR);
  	  editor.putInt(DIA_ULTIMA_NOTIFICACION, diaUltimaNotif);
  	  editor.putInt(CANT_NOTIFICACIONES_ENVIADAS, notificacionesEnviadasTotales);
  	  // commit writes synchronously, so the counters are stored before the content is returned.
  	  editor.commit();
	}
	
	private void load(){
	  SharedPreferences settings = this.ctx.getSharedPreferences(NOTIFICATIONS_KEY, Context.MODE_PRIVATE);
	  // With nothing saved, the day defaults to 1 and the total to 0.
	  diaUltimaNotif = settings.getInt(DIA_ULTIMA_NOTIFICACION, 1);
	  notificacionesEnviadasTotales = settings.getInt(CANT_NOTIFICACIONES_ENVIADAS, 0);
	}

}

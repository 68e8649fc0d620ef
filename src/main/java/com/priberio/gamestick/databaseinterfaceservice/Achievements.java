/*
 * Loads achievement records from a JSON file: the constructor parses a "body" array and wraps each
 * element in an Item, and GetItems returns the collected list. File or parse errors are only
 * logged, so the list keeps whatever items were added before the failure.
 */
package com.priberio.gamestick.databaseinterfaceservice;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class	Achievements {

	public class	Item {

		int		m_id;
		String	m_name;
		String	m_description;
		String	m_type;
		int		m_xpvalue;
		String	m_filename;
		String	m_fileURL;
		int 	m_isCurrentUserOwner;

		/**
		 * Keys are read in order, so a missing or mistyped key stops parsing there: that field and
		 * all later ones keep their defaults (0 or null), yet the item is still added.
		 */
		Item(JSONObject json) {

			try {
				m_id = json.getInt("id");
				m_type = json.getString("achievementType");
				m_name = json.getString("achievementName");
				m_description = json.getString("description");
				m_xpvalue = json.getInt("xpValue");
				m_filename = json.getString("fileName");
				m_fileURL = json.getString("fileUrl");
				m_isCurrentUserOwner = json.getInt("isCurrentUserOwner");
			}
			catch (JSONException e) {

				Log.d("GameStick", "JSON error: exception = " + e.toString());
			}
		}

		public int ID() { return m_id; }
		/**
		 * Only the value 1 counts as owned.
		 */
		public boolean isCurrentUserOwner() { return m_isCurrentUserOwner == 1; }
		public String FileName() { return m_filename; }
		public String FileURL() { return m_fileURL; }
		public String Type() { return m_type; }
		public int XPValue() { return m_xpvalue; }
		public String Description() { return m_description; }
		public String Name() { return m_name; }
	};

	Vector<Item> m_items = new Vector<Item>();

	public Achievements(String filename) {

		BufferedReader json_file = null;

		try {

			json_file = new BufferedReader(new FileReader(filename));

			// Only the first line is read; an empty file gives null, which becomes "" and makes
			// JSONObject throw, so the list stays empty.
			String json_string = json_file.readLine();
			JSONObject json = new JSONObject(json_string == null ? "" : json_string);
			JSONArray json_array = json.getJSONArray("body");

			for (int i=0; i<json_array.length(); i++) {

				m_items.add(new Item(json_array.getJSONObject(i)));
			}
		}
		catch (IOException e) {

			Log.d("GameStick", "File IO Error: exception = " + e.toString());
		}
		catch (JSONException e) {

			Log.d("GameStick", "JSON error: exception = " + e.toString());
		}
		finally {

			if (json_file != null) {

				try {

					json_file.close();
				}
				catch (IOException e) {

					Log.d("GameStick", "json_file.close (): File IO Error: exception = " + e.toString());
				}
			}
		}
	};

	/**
	 * Returns the live vector, not a copy.
	 */
	public Vector<Item> GetItems() {

		return m_items;
	}
};

/*
 * Supplies a fixed catalogue of in-app items, each an AppItem holding name, description, id and
 * cost, which GetItems returns as one list.
 */
package com.priberio.gamestick.databaseinterfaceservice;

import java.util.Vector;

public class	AppItems {

	public class	AppItem {

		String	m_name;
		String	m_description;
		String	m_id;
		double	m_cost;

		public	AppItem(String name,
						String description,
						String id,
						double cost) {

			m_name = name;
			m_description = description;
			m_id = id;
			m_cost = cost;
		}

		public String ID() { return m_id; }
		public double Cost() { return m_cost; }
		public String Description() { return m_description; }
		public String Name() { return m_name; }
	};

	Vector<AppItem> m_items = new Vector<AppItem>();

	/**
	 * The list is built from three fixed entries with ids "1" to "3", whatever filename is passed.
	 */
	public AppItems(String filename) {
		m_items.add(new AppItem("Item1", "Item 1 Description", "1", 90.000));
		m_items.add(new AppItem("Item2", "Item 2 Description", "2", 50.99));
		m_items.add(new AppItem("Item3", "Item 3 Description", "3", 72.00));
	};

	public	Vector<AppItem>	GetItems() { return m_items; }
};

/*
 * Ordered list of sort keys, applied first to last, held in a plain array. Changes build a fresh
 * array and swap it in. create parses comma-separated text into keys through Order.create, and
 * toString joins them with " then ".
 */
package mipt.search;

import java.util.StringTokenizer;

/**
 * Array of orders
 */
public class Orders {
	public Order[] orders;

	public Orders(Order[] orders) {
		this.orders = orders;
	}
	
	public Orders(Order one) {
		this(new Order[] {one});
	}
	
	public Orders(Order one, Order two) {
		this(new Order[] {one, two});
	}
	
	public Orders(Order one, Order two, Order three) {
		this(new Order[] {one, two, three});
	}
	
	public static Orders create(String text) {
		if (text == null) return null;
		// Without a comma the whole text becomes one key, spaces included.
		if (text.indexOf(',') < 0) return new Orders(Order.create(text));
		// Commas and spaces both split, so "name, !date" gives "name" ascending, then "date"
		// descending.
		final StringTokenizer tok = new StringTokenizer(text, ", ");
		final Order[] orders = new Order[tok.countTokens()];
		for (int i = 0; i < orders.length; i++) {
			orders[i] = Order.create(tok.nextToken());
		}
		return new Orders(orders);
	}
	
	public static Orders create(Order order) {
		return (order == null ? null : new Orders(order));
	}

	/**
	 * Copies into an array one slot longer and puts the new key last.
	 */
	public void add(Order order) {
		final int m = orders.length;
		final Order[] newOrders = new Order[m + 1];
		System.arraycopy(orders, 0, newOrders, 0, m);
		newOrders[m] = order;
		orders = newOrders;
	}

	public boolean equals(Object obj) {
		// Two lists are equal only with the same length and pairwise equal keys in the same order.
		if (obj instanceof Orders) {
			final Orders other = (Orders) obj;
			final int n = other.getOrderCount();
			if (getOrderCount() != n) return false;
			for (int i = 0; i < n; i++) {
				if (!other.getOrder(i).equals(orders[i])) return false;
			}
			return true;
		}
		// A one-key list also equals a bare Order that equals its key.
		if (orders.length == 1) return orders[0].equals(obj);
		return false;
	}
	
	public final Order getOrder(int i) {
		return orders[i];
	}
	
	public final int getOrderCount() {
		return orders.length;
	}
	
	
	/**
	 * A sum of key hashes, so lists with the same keys in any order hash alike.
	 */
	public int hashCode() {
		int n = orders.length;
		int code = 0;
		for (int i = 0; i < n; i++) {
			code += orders[i].hashCode();
		}
		return code;
	}

	/**
	 * Returns the position of the first key equal to the given one, or -1.
	 */
	protected final int indexOf(Order order) {
		for (int i = 0; i < orders.length; i++) {
			if (orders[i].equals(order)) return i;
		}
		return -1;
	}
	
	/**
	 * Removes only the first equal key and does nothing if none matches. Removing position 1 of
	 * three copies key 0, then key 2 into slot 1.
	 */
	public void remove(Order order) {
		int index = indexOf(order);
		if (index < 0) return;
		int m = orders.length - 1;
		final Order[] newOrders = new Order[m];
		System.arraycopy(orders, 0, newOrders, 0, index);
		System.arraycopy(orders, index + 1, newOrders, index, m - index);
		orders = newOrders;
	}

	/**
	 * Replaces in place, so the index must already lie within the list.
	 */
	public void set(int index, Order order) {
		orders[index] = order;
	}
	
	public String toString() {
		int n = orders.length;
		StringBuffer result = new StringBuffer(20 * n);
		for (int i = 0; i < n; i++) {
			if (i > 0) result.append(" then ");
			result.append(orders[i].toString());
		}
		return result.toString();
	}
}

package com.talvotor.yxt.pe.beans;

import java.io.Serializable;

/**
 * Row of the food search list; its ID selects the food record.
 */
public class FoodListType implements Serializable {
	/**
	 * A fixed serial version. Changing it makes earlier serialized rows unreadable.
	 */
	private static final long serialVersionUID = -8236085797382872939L;
	public String ID;
}

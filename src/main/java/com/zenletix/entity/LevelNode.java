/*
 * Three level outcomes, each carrying an integer code that toString returns as text, e.g.
 * LEVEL_FAIL prints "3".
 */
package com.zenletix.entity;

public enum LevelNode {
	LEVEL_START(1),
	LEVEL_SUCCESS(2),
	LEVEL_FAIL(3);
	
	private LevelNode(int _value){
		this.value = _value;
	}
	
	@Override
	public final String toString(){
		return String.valueOf(value);
	}
	
	public final int value() {
		return value;
	}
	
	private int value = 0;
}

package com.zenletix.ex;

public enum ExNode {
	
	/*
	 * Collect Exceptions from Activities 
	 * 0:Uncertain
	 * 1: Init
	 * 2: Login
	 * 3: Pay
	 * 4: Game
	 * 5: Logout
	 * 6: Exit
	 * 7: Game scenarios
	 * 8: Chat filter  
	 */
	
	UNCERTAIN(0),
	INIT(1),
	LOGIN(2),
	PAY(3),
	GAME(4),
	LOGOUT(5),
	EXIT(6),
	GAMESCENARIO(7),
	CHATFILTER(8);
	
	
	private ExNode(int _value){
		this.value = _value;
	}
	
	@Override
	public final String toString(){
		return String.valueOf(value);
	}
	/**
	 * get the value of the item
	 */
	public final int value() {
		return value;
	}
	
	private int value = 0;

}

/*
 * Holds one menu entry's icon, id, title and the command it runs.
 */
package com.vivo.assist.function;

import com.vivo.assist.command.Command;

public abstract class Function {
	public int icon ;
	public int id ;
	public int title ;
	public String titleText ;
	public Command command ;
}

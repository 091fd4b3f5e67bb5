package com.welvetec.opendoor;

/**
 * @descrit 是否选择该设备
 * */
public interface ISelectMode{
	/**
	 * @return 是否用开选定
	 * */
	public boolean onSelect();
	/**
	 * Called after a selection is complete.
	 */
	public void onSelectFinish();
}

// Stands in for the Umeng update SDK's result listener: told 5 (update), 6 (ignore) or 7 (not now).
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}

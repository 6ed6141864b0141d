// Stand-in for the maker's middleware plugin ContactListPlugin (com.lanrovan.android.middleware.ex, not
// served): a web view middleware that handles no event, so the chain passes over it.
package com.lanrovan.android.middleware.ex;

import com.android.wacai.webview.middleware.Middleware;

public class ContactListPlugin implements Middleware {
}

// Stand-in for the maker's middleware plugin ContactPlugin (com.lanrovan.android.middleware.ex, not
// served): a web view middleware that handles no event, so the chain passes over it.
package com.lanrovan.android.middleware.ex;

import com.android.wacai.webview.middleware.Middleware;

public class ContactPlugin implements Middleware {
}

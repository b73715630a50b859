package app.webview.net;

import ran9.ys9.ahvhkq.tool.outer.net.QfqRequest;
import ran9.ys9.ahvhkq.tool.outer.net.QfqVolleyError;

/**
 * An interface for performing requests.
 */
public interface Network {

  /**
   * Performs the specified request.
   *
   * @param request Request to process
   * @return A {@link NetworkResponse}
   * @throws QfqVolleyError on errors
   */
  public NetworkResponse performRequest(QfqRequest<?> request) throws QfqVolleyError;
}

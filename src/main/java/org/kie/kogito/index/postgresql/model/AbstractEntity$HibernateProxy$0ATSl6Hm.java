/*
 * Makes a Hibernate proxy subclass of AbstractEntity. Every overridden method forwards to
 * InterceptorDispatcher.intercept with its reflected Method, its arguments, a default result and
 * the current interceptor. The Method objects are looked up once when the class loads. The
 * interceptor is supplied later through $$_hibernate_set_interceptor.
 */
package org.kie.kogito.index.postgresql.model;

import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

public class AbstractEntity$HibernateProxy$0ATSl6Hm extends AbstractEntity implements HibernateProxy, ProxyConfiguration {
  /**
   * Null until $$_hibernate_set_interceptor is called, and each intercepted method passes whatever
   * value it holds at call time.
   */
  private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
  private static final Method toStringMethod;
  private static final Method getHibernateLazyInitializerMethod;
  private static final Method equalsMethod;
  private static final Method writeReplaceMethod;
  private static final Method cloneMethod;
  private static final Method hashCodeMethod;
  private static final Method getIdMethod;

 static {
  // If any lookup fails, the throwable escapes unwrapped and class initialization fails, so no
  // instance can exist with a missing Method.
  try {
   toStringMethod = Object.class.getMethod("toString");
   getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
   equalsMethod = Object.class.getMethod("equals",new Class[]{Object.class});
   writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
   // getDeclaredMethod is needed because Object.clone is protected, and getMethod only finds
   // public methods.
   cloneMethod = Object.class.getDeclaredMethod("clone");
   hashCodeMethod = Object.class.getMethod("hashCode");
   getIdMethod = AbstractEntity.class.getMethod("getId");
  }
  catch (Throwable throwable) {
    throw sneakyThrow(throwable);
  }
 }

  public boolean equals(Object object) {
    try {
      // false is the default result passed to the dispatcher; the (boolean) cast unboxes what
      // comes back, so a null return would throw NullPointerException.
      return (boolean)InterceptorDispatcher.intercept(this,equalsMethod, new Object[] {object},false,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public String toString() {
    try {
      return (String)InterceptorDispatcher.intercept(this,toStringMethod, new Object[] {},null,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public int hashCode() {
    try {
      // 0 is the default result here, and the (int) cast likewise fails on a null return.
      return (int)InterceptorDispatcher.intercept(this,hashCodeMethod, new Object[] {},0,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Although only CloneNotSupportedException is declared, sneakyThrow lets any checked throwable
   * from the dispatcher escape.
   */
  protected Object clone() throws CloneNotSupportedException {
    try {
      return InterceptorDispatcher.intercept(this,cloneMethod, new Object[] {},null,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * getId is the only AbstractEntity method this proxy overrides; the others come from Object or
   * HibernateProxy.
   */
  public String getId() {
    try {
      return (String)InterceptorDispatcher.intercept(this,getIdMethod, new Object[] {},null,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public Object writeReplace() {
    try {
      return InterceptorDispatcher.intercept(this,writeReplaceMethod, new Object[] {},null,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public LazyInitializer getHibernateLazyInitializer() {
    try {
      return (LazyInitializer)InterceptorDispatcher.intercept(this,getHibernateLazyInitializerMethod, new Object[] {},null,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public void $$_hibernate_set_interceptor(Interceptor interceptor) {
    // The field is a plain field, so setting it gives no visibility guarantee to other threads.
    $$_hibernate_interceptor = interceptor;
  }

  /**
   * Unchecked cast to T is erased, so the original throwable is thrown as is, checked or not.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T)throwable;
  }
}

package org.kie.kogito.index.postgresql.model;

import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

/**
 * Proxy subclass of AbstractEntity. Every overridden method routes through InterceptorDispatcher
 * with the interceptor supplied by $$_hibernate_set_interceptor.
 */
public class AbstractEntity$HibernateProxy$0ATSl6Hm extends org.kie.kogito.index.postgresql.model.AbstractEntity implements HibernateProxy, ProxyConfiguration {
  private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
  private static final Method cachedValue$4BOLo50x$4cscpe1;
  private static final Method cachedValue$4BOLo50x$o23rrk2;
  private static final Method cachedValue$4BOLo50x$5j4bem0;
  private static final Method cachedValue$4BOLo50x$gpia792;
  private static final Method cachedValue$4BOLo50x$7m9oaq0;
  private static final Method cachedValue$4BOLo50x$9pqdof1;
  private static final Method cachedValue$4BOLo50x$gms2hp1;

 static {
  try {
   cachedValue$4BOLo50x$4cscpe1 = Object.class.getMethod("toString");
   cachedValue$4BOLo50x$o23rrk2 = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
   cachedValue$4BOLo50x$5j4bem0 = Object.class.getMethod("equals",new Class[]{Object.class});
   cachedValue$4BOLo50x$gpia792 = HibernateProxy.class.getMethod("writeReplace");
   // clone is protected on Object, so getMethod would not find it.
   cachedValue$4BOLo50x$7m9oaq0 = Object.class.getDeclaredMethod("clone");
   cachedValue$4BOLo50x$9pqdof1 = Object.class.getMethod("hashCode");
   cachedValue$4BOLo50x$gms2hp1 = AbstractEntity.class.getMethod("getId");
  }
  catch (Throwable throwable) {
    throw sneakyThrow(throwable);
  }
 }

  public boolean equals(Object object) {
    try {
      // The result is unboxed to boolean, so a null result throws NullPointerException.
      return (boolean)InterceptorDispatcher.intercept(this,cachedValue$4BOLo50x$5j4bem0, new Object[] {object},false,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public String toString() {
    try {
      return (java.lang.String)InterceptorDispatcher.intercept(this,cachedValue$4BOLo50x$4cscpe1, new Object[] {},null,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public int hashCode() {
    try {
      // The result is unboxed to int, so a null result throws NullPointerException.
      return (int)InterceptorDispatcher.intercept(this,cachedValue$4BOLo50x$9pqdof1, new Object[] {},0,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  protected Object clone() throws CloneNotSupportedException {
    try {
      return InterceptorDispatcher.intercept(this,cachedValue$4BOLo50x$7m9oaq0, new Object[] {},null,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public String getId() {
    try {
      return (java.lang.String)InterceptorDispatcher.intercept(this,cachedValue$4BOLo50x$gms2hp1, new Object[] {},null,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public Object writeReplace() {
    try {
      return InterceptorDispatcher.intercept(this,cachedValue$4BOLo50x$gpia792, new Object[] {},null,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public LazyInitializer getHibernateLazyInitializer() {
    try {
      return (LazyInitializer)InterceptorDispatcher.intercept(this,cachedValue$4BOLo50x$o23rrk2, new Object[] {},null,$$_hibernate_interceptor);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public void $$_hibernate_set_interceptor(Interceptor interceptor) {
    // Until this is called the interceptor is null, and every call passes null to the dispatcher.
    $$_hibernate_interceptor = interceptor;
  }

  /**
   * Lets checked throwables escape methods that do not declare them. The RuntimeException return
   * type is never actually produced.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T)throwable;
  }
}

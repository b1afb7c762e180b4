/*
 * Registers an in-memory provider named AndroidKeyStore as the most preferred security provider.
 * Key store lookups, AES key generation and RSA key pair generation under that name then work on
 * the JVM. Both generators file what they make in the static KEYS and CERTS maps under the alias
 * from their spec. Store reads and deletes entries in those same maps, so a key generated once is
 * later found by its alias. The maps live for the whole JVM, across tests, and only deletion by
 * alias removes entries. install must run before any code asks for the provider; repeated calls
 * add it once.
 */
package com.rensatia;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test-only "AndroidKeyStore" for Robolectric, which has none: an in-memory key store and an AES key
 * generator that files each key under the alias of its KeyGenParameterSpec, so that the SDK's
 * EncryptedSharedPreferences (MasterKey + Tink) can run in tests; and an RSA key pair generator that files
 * the pair under its spec's alias (private key and a certificate holding the public key), as MSAL's token
 * cache wraps its AES key with such a pair.
 */
public final class FakeAndroidKeyStore {

    /**
     * Maps each alias to its key. Both generators and engineSetKeyEntry write here, and a later
     * key under the same alias replaces the earlier one.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();
    /**
     * Maps each alias to its certificate. Only RsaGenerator fills it, and engineDeleteEntry
     * removes the certificate together with the key.
     */
    private static final Map<String, Certificate> CERTS = new ConcurrentHashMap<>();

    private FakeAndroidKeyStore() {
    }

    /**
     * The null check runs inside a synchronized method, so concurrent installs add one provider.
     * Position 1 puts it ahead of all others, so even a KeyGenerator or KeyPairGenerator request
     * that names no provider gets these classes.
     */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.insertProviderAt(new KeyStoreProvider(), 1);
        }
    }

    public static final class KeyStoreProvider extends Provider {
        public KeyStoreProvider() {
            super("AndroidKeyStore", "1.0", "test key store");
            // The JCA framework creates these classes reflectively from their names, so each needs
            // a public no-argument constructor.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", AesGenerator.class.getName());
            put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored; the key is returned by alias alone.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return CERTS.get(alias); }
        /**
         * The creation date is the time of the query, and is given only for aliases that hold a
         * key.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        /**
         * Only the key is kept; the chain passed in is dropped. A certificate for the alias exists
         * only if RsaGenerator filed one.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); CERTS.remove(alias); }
        /**
         * Aliases come from KEYS alone, so a certificate without a key would not be listed.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing, so KeyStore.load with any stream succeeds and leaves the
         * static maps as they are.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        /**
         * 256 bits unless initialised with a size or a spec that gives a positive size.
         */
        private int bits = 256;
        private SecureRandom random = new SecureRandom();

        @Override protected void engineInit(SecureRandom r) { }
        @Override protected void engineInit(int keysize, SecureRandom r) { bits = keysize; }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom r) {
            // Any spec other than KeyGenParameterSpec fails here with a ClassCastException.
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            // A key size of zero or below in the spec keeps the current bit count.
            if (spec.getKeySize() > 0) {
                bits = spec.getKeySize();
            }
        }

        @Override protected SecretKey engineGenerateKey() {
            // bits / 8 bytes, so 256 bits gives a 32-byte key.
            byte[] bytes = new byte[bits / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Without an alias, as after initialising by size only, the key is returned but not
            // filed.
            if (alias != null) {
                KEYS.put(alias, key);
            }
            return key;
        }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private String alias;
        private int bits = 2048;

        /**
         * Sets only the size; any alias from an earlier spec stays.
         */
        @Override public void initialize(int keysize, SecureRandom r) { bits = keysize; }
        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom r) {
            // The alias comes from either spec type, and any other spec fails the cast. The spec's
            // key size is not read, so bits stays 2048 unless initialize(int) changed it.
            alias = params instanceof KeyPairGeneratorSpec ? ((KeyPairGeneratorSpec) params).getKeystoreAlias()
                    : ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override public KeyPair generateKeyPair() {
            try {
                // Generation goes to the JDK's SunRsaSign by name. Because this provider sits
                // first and also registers KeyPairGenerator.RSA, an unnamed request would come
                // back here.
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                rsa.initialize(bits);
                KeyPair pair = rsa.generateKeyPair();
                if (alias != null) {
                    KEYS.put(alias, pair.getPrivate());
                    // A minimal X.509-typed certificate: it serves the public key and its
                    // encoding, and both verify methods accept any key.
                    CERTS.put(alias, new Certificate("X.509") {
                        @Override public PublicKey getPublicKey() { return pair.getPublic(); }
                        @Override public byte[] getEncoded() { return pair.getPublic().getEncoded(); }
                        @Override public void verify(PublicKey key) { }
                        @Override public void verify(PublicKey key, String provider) { }
                        @Override public String toString() { return "test certificate " + alias; }
                    });
                }
                return pair;
            } catch (java.security.GeneralSecurityException e) {
                // Checked security exceptions are rethrown unchecked, because generateKeyPair
                // cannot declare them.
                throw new IllegalStateException(e);
            }
        }
    }
}

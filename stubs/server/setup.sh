#!/bin/sh
# Build-time set-up of the stand-in portal server (stubs/server/Server.java): a hosts file that maps every
# host named in the app's URLs to this machine, and a self-signed certificate for those names, which the
# server presents and the app's JVM trusts. Both go to target/stub/.
set -e
mkdir -p target/stub
hosts=$(grep -rhoE 'https?://[A-Za-z0-9.-]+' src/main/java | sed -E 's#https?://##' | grep '\.' | sort -u)
printf '127.0.0.1 %s\n' $hosts > target/stub/hosts
if [ ! -f target/stub/tls.p12 ]; then
  san=$(printf 'dns:%s,' $hosts localhost)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in portal server" \
    -ext "SAN=${san%,},ip:127.0.0.1" -storetype PKCS12 -keystore target/stub/tls.p12 \
    -storepass changeit -keypass changeit >/dev/null 2>&1
fi

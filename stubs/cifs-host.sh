#!/bin/bash
# Stand-in for the Windows host that the CIFS plug-ins talk to: Debian's Samba on
# loopback, with the user cifsuser (password cifs@pass), the share cifstest for tests
# and a C$ share that holds Users/cifsuser. Run as root; run twice, one smbd runs.
set -e
user=cifsuser
dir=${CIFS_HOST_DIR:-/tmp/cifs-host}
command -v smbd >/dev/null || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y samba; }
mkdir -p $dir/state $dir/cifstest $dir/c/Users/$user
id $user >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin $user
chown -R $user $dir/cifstest $dir/c/Users/$user
cat > $dir/smb.conf <<CONF
[global]
interfaces = lo
bind interfaces only = yes
server min protocol = NT1
ntlm auth = yes
map readonly = yes
store dos attributes = no
load printers = no
disable spoolss = yes
private dir = $dir/state
state directory = $dir/state
cache directory = $dir/state
lock directory = $dir/state
pid directory = $dir/state
ncalrpc dir = $dir/state/ncalrpc
log file = $dir/state/log.%m
[cifstest]
path = $dir/cifstest
read only = no
valid users = $user
[C$]
path = $dir/c
read only = no
valid users = $user
CONF
printf 'cifs@pass\ncifs@pass\n' | smbpasswd -c $dir/smb.conf -s -a $user >/dev/null
listening() { (exec 3<>/dev/tcp/localhost/445) 2>/dev/null; }
if [ -f $dir/state/smbd.pid ]; then
	kill $(cat $dir/state/smbd.pid) 2>/dev/null || true
	while listening; do sleep 0.2; done
fi
smbd -D -s $dir/smb.conf
for i in $(seq 50); do listening && exit 0; sleep 0.2; done
echo "smbd did not start" >&2; exit 1
